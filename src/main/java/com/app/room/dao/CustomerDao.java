/*
 * Declares customer lookups and inserts keyed by int id, phone-like strings or search text. It
 * also declares sorted listings of udhaar and advance customers, and the storage and lookup of
 * YoutubeTutorialTable rows by category and language.
 */
package com.app.room.dao;

import com.app.beans.Customer;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.YoutubeTutorialTable;

import java.util.List;

public interface CustomerDao {

    List<CustomerDetails> getAllCustomer();

    List<CustomerDetails> getAllSearchCustomer(String search);

    /**
     * Returns the Customer bean for an int id, while getSingleCustomer returns the CustomerDetails
     * row for the same kind of key.
     */
    Customer getSingleCustomerData(int customerId);

    CustomerDetails getSingleCustomer(int customerId);

    void insertCustomerInDb(CustomerDetails... customerDetails);


    void addVideoTutorial(List<YoutubeTutorialTable> addAllVideo);

    List<YoutubeTutorialTable> getVideoTutorial();


    List<YoutubeTutorialTable> getVideoTutorial(String category);

    /**
     * Two checks on a number exist: this one answers with a boolean, and checkCustomerNumberExit
     * answers with a String.
     */
    boolean checkCustomerNumber(String s);

    String checkCustomerNumberExit(String customerNumber);


    //-------------- udhaar  customer list ------------
    List<CustomerDetails> getAllUdhaarCustomer();

    List<CustomerDetails> getAllUdhaarCustomer(String search);

    List<CustomerDetails> getSortUdhaarCustomerASC();

    List<CustomerDetails> getSortUdhaarCustomerDESC();

    //-------------- advance  customer list ------------
    List<CustomerDetails> getAllAdvanceCustomer();

    List<CustomerDetails> getAllAdvanceCustomer(String search);

    List<CustomerDetails> getSortAdvanceCustomerASC();

    List<CustomerDetails> getSortAdvanceCustomerDESC();


    List<YoutubeTutorialTable> getVideoTutorial(String category, String language);


    List<String> tutorialCategoryList();

    List<CustomerDetails> getSortAllCustomerDESC();

    List<CustomerDetails> getSortAllCustomerASC();
}
