/*
 * Reads and writes the customer book and the help-video list through Room. Writes go through two
 * insertion adapters. Each adapter binds an entity's fields by position into an INSERT OR REPLACE
 * statement, inside a transaction that is committed only if every row goes in. Each read acquires
 * a pooled RoomSQLiteQuery, binds its arguments and runs it through DBUtil.query. It then looks up
 * each column index by name once, copies every row into a fresh bean, and closes the cursor and
 * releases the statement in a finally block. The customer lists differ only in WHERE and ORDER BY:
 * balance below, above or either side of zero, sorted by balance or by first_name without case.
 */
package com.app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.beans.Customer;
import com.app.room.db.table.CustomerDetails;
import com.app.room.db.table.YoutubeTutorialTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of CustomerDao: saved customers (CustomerDetails, with the legacy
 * customer table for getSingleCustomerData) and the help video list (YoutubeTutorial_Table).
 * A negative balance is udhaar (the customer owes the store), a positive one is advance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomerDao_Impl implements CustomerDao {
  // The database every read, write and transaction here runs against; set once by the constructor
  // and never replaced.
  private final RoomDatabase __db;

  // Prepared upsert for CustomerDetails rows, used only by insertCustomerInDb.
  private final EntityInsertionAdapter<CustomerDetails> __insertionAdapterOfCustomerDetails;

  // Prepared upsert for tutorial rows, used only by addVideoTutorial.
  private final EntityInsertionAdapter<YoutubeTutorialTable> __insertionAdapterOfYoutubeTutorialTable;

  // The constructor only builds the two insertion adapters; no SQL runs until an insert or query
  // method is called.
  public CustomerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomerDetails = new EntityInsertionAdapter<CustomerDetails>(__db) {
      @Override
      public String createQuery() {
        // Screens re-save an edited or re-synced customer under the same customer_id, so the
        // whole row is replaced; the CustomerDataFTS triggers keep the search index in step.
        return "INSERT OR REPLACE INTO `CustomerDetails` (`customer_id`,`first_name`,`last_name`,`full_name`,`phone_number`,`gender`,`date_of_birth`,`date_of_anniversary`,`email`,`allow_promotions`,`city`,`state`,`address`,`pin_code`,`country`,`address_line_1`,`address_line_2`,`gst_number`,`tags`,`state_id`,`existingCustomer`,`balance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 22 placeholders of createQuery by position, so the order here must follow that
      // column list exactly. Moving a column in one list and not the other stores, for example,
      // the city in the state column.
      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerDetails value) {
        // Because the whole row is replaced, a field left null in a re-saved bean clears the value
        // stored before; a null email, for instance, removes the saved one.
        stmt.bindLong(1, value.getCustomer_id());
        // Every nullable text follows this pattern: null binds SQL NULL and anything else binds
        // the string unchanged, with no trimming, so an empty string is stored as '' and not as
        // NULL.
        if (value.getFirst_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirst_name());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLast_name());
        }
        if (value.getFull_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFull_name());
        }
        // The phone number is stored exactly as given, and checkCustomerNumber and
        // checkCustomerNumberExit compare against this text, so a number saved as "98765 43210" is
        // not found by "9876543210".
        if (value.getPhone_number() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_number());
        }
        if (value.getGender() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGender());
        }
        if (value.getDate_of_birth() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate_of_birth());
        }
        if (value.getDate_of_anniversary() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDate_of_anniversary());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        final Integer _tmp;
        // allow_promotions has three states: true binds 1, false binds 0 and null binds NULL, so
        // an unset choice stays distinct from false when read back.
        _tmp = value.getAllow_promotions() == null ? null : (value.getAllow_promotions() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          // Only 0 or 1 can reach this branch, since the line above maps the Boolean to one of
          // those or to null.
          stmt.bindLong(10, _tmp);
        }
        if (value.getCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getState());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddress());
        }
        if (value.getPin_code() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPin_code());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCountry());
        }
        if (value.getAddress_line_1() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddress_line_1());
        }
        if (value.getAddress_line_2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAddress_line_2());
        }
        if (value.getGst_number() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGst_number());
        }
        if (value.getTags() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTags());
        }
        // state_id has no NULL branch: it is a plain int and is stored as it stands.
        stmt.bindLong(20, value.getState_id());
        final int _tmp_1;
        // existingCustomer is written as 1 or 0; the readers below turn any non-zero value back
        // into true.
        _tmp_1 = value.isExistingCustomer() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        // The signed balance is bound as a double: a customer owing 250.50 is stored as -250.5 and
        // one with 100 paid ahead as 100.0, while 0 falls in neither the udhaar nor the advance
        // lists.
        stmt.bindDouble(22, value.getBalance());
      }
    };
    this.__insertionAdapterOfYoutubeTutorialTable = new EntityInsertionAdapter<YoutubeTutorialTable>(__db) {
      @Override
      public String createQuery() {
        // id is autogenerated: nullif turns an id of 0 into NULL so a new tutorial gets a fresh
        // key, while a tutorial synced again with its id replaces the stored row.
        return "INSERT OR REPLACE INTO `YoutubeTutorial_Table` (`id`,`screen_name`,`category`,`link`,`topic`,`display_order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Binds six placeholders in the order of the column list in createQuery; screen_name,
      // category, link and topic may each be NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeTutorialTable value) {
        // The id is bound even when it is 0, because the nullif in the statement has to see that 0
        // to put NULL in its place.
        stmt.bindLong(1, value.getId());
        // A tutorial saved with a NULL category is never returned by getVideoTutorial(category),
        // since = does not match NULL.
        if (value.getScreen_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScreen_name());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLink());
        }
        if (value.getTopic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTopic());
        }
        // display_order is a plain int; every tutorial list read below sorts by it in ascending
        // order.
        stmt.bindLong(6, value.getDisplay_order());
      }
    };
  }

  // All customers passed are written in one transaction: if binding or writing any of them throws,
  // endTransaction runs without the success mark and none of them is kept. Passing no customers
  // commits a transaction that writes nothing.
  @Override
  public void insertCustomerInDb(final CustomerDetails... customerDetails) {
    // Room's guard that throws if this blocking call is made inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the prepared statement once per customer, binding each one through bind above.
      __insertionAdapterOfCustomerDetails.insert(customerDetails);
      // Reached only when every row went in; without this mark the endTransaction below rolls
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed on success and on failure alike and the
      // connection is never left inside it.
      __db.endTransaction();
    }
  }

  // Same all-or-nothing write as insertCustomerInDb, for a whole tutorial list. Rows with a known
  // id replace their stored copy, but rows with id 0 are always added, so saving the same list of
  // id-less tutorials twice stores each one twice.
  @Override
  public void addVideoTutorial(final List<YoutubeTutorialTable> addAllVideo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfYoutubeTutorialTable.insert(addAllVideo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Every row of CustomerDetails; with no ORDER BY the sequence is whatever SQLite returns, and
  // the getSort methods are the ones that fix an order.
  @Override
  public List<CustomerDetails> getAllCustomer() {
    final String _sql = "SELECT * FROM CustomerDetails";
    // The 0 is the number of ? placeholders. The statement comes from Room's shared pool and goes
    // back to it through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not first copied into memory; null means no
    // cancellation signal, so the query runs to its end.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before the loop. If the table lacks any of
      // these 22 columns this throws IllegalArgumentException at once instead of misreading rows.
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // Presized to the row count; on an empty table the loop never runs and an empty list, never
      // null, is returned.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in cursor
      // order.
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        // A fresh bean per row, so no object is shared between list items.
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        // Read with getInt, the same width as the int the insertion adapter binds.
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        // NULL is tested before reading because an int cannot carry it. A stored 1 reads as true,
        // 0 as false, NULL as null, and any other non-zero number as true.
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        // Non-zero means true, so a stored 1, or any other non-zero value, reads as an existing
        // customer.
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        // Read back as the same signed number; the sign is what the udhaar and advance queries
        // filter on.
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      // The list is handed over whole; the caller owns it and the beans inside it.
      return _result;
    } finally {
      // Runs on every exit, including a throw from a column lookup, so the cursor is closed and
      // the pooled statement returned each time.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Search as the user types: the text may be any part of the name or of the phone number.
   */
  @Override
  public List<CustomerDetails> getAllSearchCustomer(final String search) {
    // Example: "ram" matches first_name "Ramesh" and full_name "Sita Ram", since LIKE ignores case
    // for ASCII letters, and "98" matches any phone number containing 98. An empty search gives
    // the pattern '%%', which matches every customer with at least one of the four fields not
    // NULL. A null search makes every pattern NULL and returns no one.
    final String _sql = "SELECT * FROM CustomerDetails WHERE (first_name LIKE '%' || ? || '%' OR last_name LIKE '%' || ? || '%' OR full_name LIKE '%' || ? || '%' OR phone_number LIKE '%' || ? || '%')";
    // Four placeholders, one for each column tested, all bound to the same text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null search is bound as NULL rather than skipped, so all four placeholders are filled.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The second to fourth arguments repeat the first, because each ? is a separate numbered slot
    // and the text is bound once per use.
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // With no match this list stays empty, never null, so a search box can show it directly.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      // Rows arrive in no stated order, because this query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // The balance keeps its sign, so one search result can hold both customers who owe and
        // customers who paid ahead.
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the Customer bean from its own table, customer, whose customer_id is TEXT; the bound
   * number is compared as text through the column's affinity.
   */
  @Override
  public Customer getSingleCustomerData(final int customerId) {
    // Example: customerId 42 is bound as the integer 42 and meets a stored '42' through the TEXT
    // affinity, while a value stored as '042' does not match.
    final String _sql = "SELECT * FROM customer WHERE customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The customer table has its own column set, with isCheckEmail, isCheckPhone and isSysc but
      // no gender, dates, tags, existingCustomer or balance; any of these names missing from the
      // table throws here.
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfIsCheckEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckEmail");
      final int _cursorIndexOfIsCheckPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckPhone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      final Customer _result;
      // moveToFirst maps only the first matching row; with no match the method returns null, which
      // callers must check for.
      if(_cursor.moveToFirst()) {
        _result = new Customer();
        final String _tmpCustomer_id;
        // customer_id is kept as text in this bean, unlike the int read from CustomerDetails.
        _tmpCustomer_id = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _result.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _result.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpAllow_promotions;
        // allow_promotions is read as text here, so the bean holds the stored string itself rather
        // than a Boolean.
        _tmpAllow_promotions = _cursor.getString(_cursorIndexOfAllowPromotions);
        _result.setAllow_promotions(_tmpAllow_promotions);
        final boolean _tmpCheckEmail;
        final int _tmp;
        // isCheckEmail and isCheckPhone are 0/1 flags; any non-zero value reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsCheckEmail);
        _tmpCheckEmail = _tmp != 0;
        _result.setCheckEmail(_tmpCheckEmail);
        final boolean _tmpCheckPhone;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckPhone);
        _tmpCheckPhone = _tmp_1 != 0;
        _result.setCheckPhone(_tmpCheckPhone);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _result.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _result.setAddress_line_2(_tmpAddress_line_2);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _result.setGst_number(_tmpGst_number);
        final int _tmpIsSysc;
        // isSysc is copied as a plain int, with no conversion.
        _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        _result.setIsSysc(_tmpIsSysc);
      } else {
        // No row with this id gives null, not an empty bean.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The CustomerDetails counterpart of getSingleCustomerData, returning the full bean with tags
  // and balance, or null when no row has this id.
  @Override
  public CustomerDetails getSingleCustomer(final int customerId) {
    // The id is compared as a number here, since customer_id in CustomerDetails is bound and read
    // as an int.
    final String _sql = "SELECT * FROM CustomerDetails WHERE customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final CustomerDetails _result;
      // Only the first row is mapped; the cursor is not walked any further.
      if(_cursor.moveToFirst()) {
        _result = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _result.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _result.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _result.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _result.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _result.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _result.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _result.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _result.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _result.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _result.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _result.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // The balance decides where this customer shows: below zero in the udhaar lists, above
        // zero in the advance lists, at exactly 0 in neither.
        _result.setBalance(_tmpBalance);
      } else {
        // null lets callers tell a missing customer from one whose fields are empty.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every tutorial in display_order; rows sharing a display_order come back in no fixed order,
  // since nothing breaks the tie.
  @Override
  public List<YoutubeTutorialTable> getVideoTutorial() {
    // Example: display_order values 3, 1 and 2 come back as 1, 2, 3; with no WHERE, every category
    // is included.
    final String _sql = "SELECT * FROM YoutubeTutorial_Table ORDER BY display_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only six columns are looked up, so a column added to the table is ignored while a renamed
      // one throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final List<YoutubeTutorialTable> _result = new ArrayList<YoutubeTutorialTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YoutubeTutorialTable _item;
        _item = new YoutubeTutorialTable();
        final int _tmpId;
        // The id read here is the key SQLite holds; passing it back through addVideoTutorial
        // replaces this row instead of adding a copy.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpScreen_name;
        _tmpScreen_name = _cursor.getString(_cursorIndexOfScreenName);
        _item.setScreen_name(_tmpScreen_name);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _item.setTopic(_tmpTopic);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<YoutubeTutorialTable> getVideoTutorial(final String category) {
    // The category must match exactly, with no wildcard, so "Bill" does not find "Billing". A null
    // category compares as NULL and gives an empty list, while an empty one finds only tutorials
    // stored with an empty category.
    final String _sql = "SELECT * FROM YoutubeTutorial_Table WHERE category = ? ORDER BY display_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      // Empty when no tutorial has this category; never null.
      final List<YoutubeTutorialTable> _result = new ArrayList<YoutubeTutorialTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YoutubeTutorialTable _item;
        _item = new YoutubeTutorialTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpScreen_name;
        _tmpScreen_name = _cursor.getString(_cursorIndexOfScreenName);
        _item.setScreen_name(_tmpScreen_name);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _item.setTopic(_tmpTopic);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Callers pass a purified number; a stored number that still carries a country code or
   * trunk prefix is found by its ending. An empty number matches only an empty stored one.
   */
  @Override
  public boolean checkCustomerNumber(final String s) {
    // Example: s = "12345" matches a stored "12345" by equality and "+9112345" or "012345" through
    // the ending pattern '%12345', but not "123456". The ? <> '' test keeps an empty s from
    // turning the pattern into '%', which would match every number. A null s makes every test
    // NULL, so EXISTS gives 0 and the result is false.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM CustomerDetails WHERE phone_number = ? OR (? <> '' AND phone_number LIKE '%' || ?))";
    // Three placeholders, all bound to s: the equality, the emptiness test and the ending pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    _argIndex = 2;
    // The second argument is the same number again, used only by the ? <> '' test.
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    _argIndex = 3;
    // The third copy feeds '%' || ?, where only the start is a wildcard, so the stored number must
    // end with s.
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // SELECT EXISTS returns exactly one row holding 0 or 1, and the 1 becomes true.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The customer_id of the customer with this number, as text, matched like checkCustomerNumber;
   * null when there is none.
   */
  @Override
  public String checkCustomerNumberExit(final String customerNumber) {
    // LIMIT 1 with no ORDER BY: if several stored numbers match, such as "12345" and "+9112345"
    // for the text "12345", SQLite decides whose id comes back. A short text matches more numbers:
    // "45" finds every number ending in 45.
    final String _sql = "SELECT customer_id FROM CustomerDetails WHERE phone_number = ? OR (? <> '' AND phone_number LIKE '%' || ?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Null binds NULL to all three slots, which finds no row, so the method returns null and does
    // not throw.
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    _argIndex = 2;
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    _argIndex = 3;
    if (customerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // No match means no row and so null; a match gives the id as text, for example "42" for
      // customer_id 42, which callers must parse if they need a number.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Udhaar customers owe the store, so their balance is below zero; the largest due comes first.
   */
  @Override
  public List<CustomerDetails> getAllUdhaarCustomer() {
    // Example: balances -500, -120, 0 and 300 give two rows, -500 then -120; the customers at 0
    // and 300 are left out.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance < 0 ORDER BY balance ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // Empty when no customer owes anything.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // The balance stays negative in the bean; the amount owed is its absolute value, for
        // example 500 for -500.
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The udhaar list narrowed by the same four-field search as getAllSearchCustomer, still with the
  // largest due first.
  @Override
  public List<CustomerDetails> getAllUdhaarCustomer(final String search) {
    // Both parts must hold. With "ram" as the search, Ramesh at -50 is returned and Ramya at 200
    // is not, because 200 is not below zero. A null search returns nothing; an empty one returns
    // the whole udhaar list except customers whose four searched fields are all NULL.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance < 0 AND (first_name LIKE '%' || ? || '%' OR last_name LIKE '%' || ? || '%' OR full_name LIKE '%' || ? || '%' OR phone_number LIKE '%' || ? || '%') ORDER BY balance ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // The order comes from ORDER BY balance ASC, so the loop only appends.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomerDetails> getSortUdhaarCustomerASC() {
    // COLLATE NOCASE folds ASCII case, so "amit", "Bhavna" and "chetan" sort in that order; plain
    // ordering would put "Bhavna" first, since capitals sort before lower case. A NULL first_name
    // sorts ahead of every name in ascending order.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance < 0 ORDER BY first_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // Empty when nobody owes; the names decide only the order, not who is included.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // Every balance here is below zero because of the WHERE, whatever the name order.
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomerDetails> getSortUdhaarCustomerDESC() {
    // Reverse of getSortUdhaarCustomerASC: "chetan", "Bhavna", "amit", with NULL first names now
    // last.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance < 0 ORDER BY first_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      // Same beans as the ascending list, only in reverse name order; equal names come in no fixed
      // order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Advance customers have paid ahead, so their balance is above zero; the largest comes first.
   */
  @Override
  public List<CustomerDetails> getAllAdvanceCustomer() {
    // Example: balances 300, 50, 0 and -20 give 300 then 50; the customer at 0 and the one owing
    // 20 are left out.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance > 0 ORDER BY balance DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // Positive here because of the WHERE, for example 300.0 for a customer with 300 paid
        // ahead.
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Advance customers narrowed by the four-field search; a customer who matches the text but has a
  // balance of 0 or below is dropped.
  @Override
  public List<CustomerDetails> getAllAdvanceCustomer(final String search) {
    // Example: "98" with a customer at 300 whose number contains 98 and another at -40 with 98 in
    // the name returns only the first; several matches come largest balance first.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance > 0 AND (first_name LIKE '%' || ? || '%' OR last_name LIKE '%' || ? || '%' OR full_name LIKE '%' || ? || '%' OR phone_number LIKE '%' || ? || '%') ORDER BY balance DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null search binds NULL to all four patterns and so yields an empty list.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomerDetails> getSortAdvanceCustomerASC() {
    // Same advance filter, ordered A to Z by first_name without regard to ASCII case; customers
    // with no first_name come first.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance > 0 ORDER BY first_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CustomerDetails> getSortAdvanceCustomerDESC() {
    // Z to A by first_name with case folded; customers with a NULL first_name come last here.
    final String _sql = "SELECT * FROM CustomerDetails WHERE balance > 0 ORDER BY first_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // The list holds exactly the advance customers; sorting by name neither drops nor adds any.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * An empty category means any category. The second argument is the search text
   * (ProductDatabaseHandler's search_string; the help screen passes a category name there),
   * matched within the topic, screen name or category; an empty one matches every tutorial.
   */
  @Override
  public List<YoutubeTutorialTable> getVideoTutorial(final String category,
      final String language) {
    // Example: category "" and text "bill" return every tutorial whose topic, screen name or
    // category contains "bill" in any ASCII case. Category "Billing" with text "" returns that
    // whole category, because '%%' matches its non-NULL category. A null in either argument makes
    // its tests NULL and returns no rows.
    final String _sql = "SELECT * FROM YoutubeTutorial_Table WHERE (? = '' OR category = ?) AND (topic LIKE '%' || ? || '%' OR screen_name LIKE '%' || ? || '%' OR category LIKE '%' || ? || '%') ORDER BY display_order ASC";
    // Five placeholders: the category twice, for the empty test and the equality, and the search
    // text three times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 3;
    // Arguments 3 to 5 carry the second parameter, whatever its name, as the text for the three
    // LIKE tests.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 4;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 5;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      // Ordered by display_order from the SQL; empty, never null, when nothing matches.
      final List<YoutubeTutorialTable> _result = new ArrayList<YoutubeTutorialTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final YoutubeTutorialTable _item;
        _item = new YoutubeTutorialTable();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpScreen_name;
        _tmpScreen_name = _cursor.getString(_cursorIndexOfScreenName);
        _item.setScreen_name(_tmpScreen_name);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        _item.setLink(_tmpLink);
        final String _tmpTopic;
        _tmpTopic = _cursor.getString(_cursorIndexOfTopic);
        _item.setTopic(_tmpTopic);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The category names for a filter list: each name once, with no NULL or empty ones, sorted A to
  // Z.
  @Override
  public List<String> tutorialCategoryList() {
    // DISTINCT compares exactly, so "Billing" and "billing" both appear; ORDER BY uses the
    // column's collation, which puts capitals before lower-case letters unless the table declares
    // another.
    final String _sql = "SELECT DISTINCT category FROM YoutubeTutorial_Table WHERE category IS NOT NULL AND category <> '' ORDER BY category ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Empty when no tutorial has a category.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every customer, Z to A by first_name with ASCII case folded, NULL first names last. Unlike the
  // udhaar and advance sorts there is no balance filter, so customers at 0 are included.
  @Override
  public List<CustomerDetails> getSortAllCustomerDESC() {
    final String _sql = "SELECT * FROM CustomerDetails ORDER BY first_name COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        // Balances of any sign come through here, including 0.
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A-Z by first_name, the name the customer list shows.
   */
  @Override
  public List<CustomerDetails> getSortAllCustomerASC() {
    // Example: "zoya", "Arun" and "meera" come back as "Arun", "meera", "zoya". A customer with no
    // first_name comes first even when full_name is set, since full_name plays no part in the
    // order.
    final String _sql = "SELECT * FROM CustomerDetails ORDER BY first_name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
      final int _cursorIndexOfDateOfAnniversary = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_anniversary");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAllowPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_promotions");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address_line_2");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gst_number");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfExistingCustomer = CursorUtil.getColumnIndexOrThrow(_cursor, "existingCustomer");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      // Holds every customer; an empty table gives an empty list.
      final List<CustomerDetails> _result = new ArrayList<CustomerDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerDetails _item;
        _item = new CustomerDetails();
        final int _tmpCustomer_id;
        _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomer_id(_tmpCustomer_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirst_name(_tmpFirst_name);
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.setLast_name(_tmpLast_name);
        final String _tmpFull_name;
        _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
        _item.setFull_name(_tmpFull_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhone_number(_tmpPhone_number);
        final String _tmpGender;
        _tmpGender = _cursor.getString(_cursorIndexOfGender);
        _item.setGender(_tmpGender);
        final String _tmpDate_of_birth;
        _tmpDate_of_birth = _cursor.getString(_cursorIndexOfDateOfBirth);
        _item.setDate_of_birth(_tmpDate_of_birth);
        final String _tmpDate_of_anniversary;
        _tmpDate_of_anniversary = _cursor.getString(_cursorIndexOfDateOfAnniversary);
        _item.setDate_of_anniversary(_tmpDate_of_anniversary);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _item.setEmail(_tmpEmail);
        final Boolean _tmpAllow_promotions;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAllowPromotions)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAllowPromotions);
        }
        _tmpAllow_promotions = _tmp == null ? null : _tmp != 0;
        _item.setAllow_promotions(_tmpAllow_promotions);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _item.setState(_tmpState);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _item.setPin_code(_tmpPin_code);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final String _tmpAddress_line_1;
        _tmpAddress_line_1 = _cursor.getString(_cursorIndexOfAddressLine1);
        _item.setAddress_line_1(_tmpAddress_line_1);
        final String _tmpAddress_line_2;
        _tmpAddress_line_2 = _cursor.getString(_cursorIndexOfAddressLine2);
        _item.setAddress_line_2(_tmpAddress_line_2);
        final String _tmpGst_number;
        _tmpGst_number = _cursor.getString(_cursorIndexOfGstNumber);
        _item.setGst_number(_tmpGst_number);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        final boolean _tmpExistingCustomer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfExistingCustomer);
        _tmpExistingCustomer = _tmp_1 != 0;
        _item.setExistingCustomer(_tmpExistingCustomer);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        _item.setBalance(_tmpBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
