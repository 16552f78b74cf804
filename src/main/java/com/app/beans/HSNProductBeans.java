/*
 * Serializable holder for one HSN code entry: a numeric id, the code as an int, its type text and
 * its search tags, plus a toString that prints all four.
 */
package com.app.beans;

import java.io.Serializable;

public class HSNProductBeans implements Serializable
{
    private int id;
    /**
     * Because the code is stored as an int, any leading zeros are lost.
     */
    private int hsn_code;
    private String hsn_code_type;
    private String search_tags;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getHsn_code()
    {
        return hsn_code;
    }

    public void setHsn_code(int hsn_code)
    {
        this.hsn_code = hsn_code;
    }

    public String getHsn_code_type()
    {
        return hsn_code_type;
    }

    public void setHsn_code_type(String hsn_code_type)
    {
        this.hsn_code_type = hsn_code_type;
    }

    public String getSearch_tags()
    {
        return search_tags;
    }

    public void setSearch_tags(String search_tags)
    {
        this.search_tags = search_tags;
    }

    /**
     * Wraps every value in single quotes, including the ints, and prints an unset String as null;
     * for id 3 and hsn_code 1006 the output begins {id='3', hsn_code='1006'.
     */
    @Override
    public String toString()
    {
        return "{" +
                "id='" + id + '\'' +
                ", hsn_code='" + hsn_code + '\'' +
                ", hsn_code_type='" + hsn_code_type + '\'' +
                ", search_tags='" + search_tags + '\'' +
                '}';
    }
}
