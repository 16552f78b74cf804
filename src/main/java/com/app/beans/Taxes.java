/*
 * Mutable holder for one named tax line: taxable value, discount and tax amount, each read and
 * written through plain getters and setters.
 */
package com.app.beans;

public class Taxes {

        private String name;
        private double taxableVale;
        private double discountAmount;
        private double taxAmount;


        /**
         * Starts every field at empty or zero, so a fresh instance never reports a null name or an
         * unset amount before the setters run.
         */
        public Taxes() {
            this.name = "";
            this.taxableVale = 0;
            this.discountAmount = 0;
            this.taxAmount = 0;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double gettaxableVale() {
            return taxableVale;
        }

        public void settaxableVale(double taxableVale) {
            this.taxableVale = taxableVale;
        }

        public double getdiscountAmount() {
            return discountAmount;
        }

        public void setdiscountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        public double gettaxAmount() {
            return taxAmount;
        }

        public void settaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }

}
