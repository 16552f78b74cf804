package com.app.beans;

/**
 * Pair of ints read from a query row: object1 is the product id and object2 the variant id.
 */
public class IntegerTwoParaData {
    /**
     * Both fields default to 0, so an unset pair cannot be told from ids 0.
     */
    private int object1;
    private int object2;

    public int getObject1() {
        return object1;
    }

    public void setObject1(int object1) {
        this.object1 = object1;
    }

    public int getObject2() {
        return object2;
    }

    public void setObject2(int object2) {
        this.object2 = object2;
    }
}
