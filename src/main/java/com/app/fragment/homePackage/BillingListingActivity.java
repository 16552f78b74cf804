/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.app.fragment.homePackage;

public class BillingListingActivity {
}
