package com.app.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.model.BillingInvoiceTotal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementation of {@link BillingReadDao}. Runs the queries for billing invoices,
 * offline invoices and invoice totals, and maps each cursor row onto the matching
 * model object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingReadDao_Impl implements BillingReadDao {
  // Database the queries run on; each method checks it is not inside a suspending transaction
  // before querying.
  private final RoomDatabase __db;

  // Reads one billing invoice by id and returns null when none matches. Both dates go through
  // DateConverter.
  @Override
  public BillingInvoice getSingleBillingInvoice(String invoiceId) {
    final String _sql = "Select * from BillingInvoice where invoice_id=?";
    // The pooled statement holds one bind slot, and its index is 1-based as in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and "invoice_id = NULL" is never true. A null id therefore
    // returns null, the same as an unknown id.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    // Fails if called from inside a suspending transaction, because this blocking read would run
    // outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // The query goes through DBUtil without cancellation support. The cursor must be closed in the
    // finally block below, even when mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before reading rows. A column missing from the table
      // throws here instead of returning wrong data.
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "current_date");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfPaymentOption = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_option");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDiscountPer = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPer");
      final int _cursorIndexOfDeliveryCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charges");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrice");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final BillingInvoice _result;
      // Only the first row is mapped. If several rows share the id, the rest are ignored and which
      // one comes first is not fixed by the query.
      if (_cursor.moveToFirst()) {
        _result = new BillingInvoice();
        _result.setInvoice_id(_cursor.getString(_cursorIndexOfInvoiceId));
        _result.setCustomer_id(_cursor.getString(_cursorIndexOfCustomerId));
        final Date _tmpCurrent_date;
        final Long _tmp;
        // The NULL check comes first so a missing date reaches the converter as a null Long
        // instead of 0. Reading getLong on a NULL would return 0 and produce a real date.
        if (_cursor.isNull(_cursorIndexOfCurrentDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCurrentDate);
        }
        _tmpCurrent_date = DateConverter.toDate(_tmp);
        _result.setCurrent_date(_tmpCurrent_date);
        final Date _tmpInvoice_date;
        final Long _tmp_1;
        // Same NULL handling as the current date, so an unset invoice date stays distinct from a
        // stored 0.
        if (_cursor.isNull(_cursorIndexOfInvoiceDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfInvoiceDate);
        }
        _tmpInvoice_date = DateConverter.toDate(_tmp_1);
        _result.setInvoice_date(_tmpInvoice_date);
        _result.setPayment_option(_cursor.getString(_cursorIndexOfPaymentOption));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setDiscountPer(_cursor.getString(_cursorIndexOfDiscountPer));
        // Delivery charges are read as a double here but as text in the offline table. A NULL here
        // reads as 0.0.
        _result.setDelivery_charges(_cursor.getDouble(_cursorIndexOfDeliveryCharges));
        _result.setDiscountPrice(_cursor.getString(_cursorIndexOfDiscountPrice));
        // Status is a primitive int; a NULL status column reads as 0 and cannot be told apart from
        // a stored 0.
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. The released statement may be
      // reused by a later acquire, so it must not be touched after this.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one offline invoice by its local id and returns null when none matches. Flag and id
  // columns keep NULL as null.
  @Override
  public InvoiceOfflineBeans getSingleInvoiceOffline(String invoiceId) {
    final String _sql = "Select * from invoiceoffline where local_invoice_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row, because SQL equality with NULL is never true, so the method
    // returns null.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twenty-one columns must exist in invoiceoffline; a missing one throws before any row
      // is read.
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      final InvoiceOfflineBeans _result;
      // Only the first matching row is mapped; any further row with the same local_invoice_id is
      // dropped.
      if (_cursor.moveToFirst()) {
        _result = new InvoiceOfflineBeans();
        _result.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        final Integer _tmpSend_sms;
        // These flag and id columns map to Integer, and the NULL check keeps "unset" as null.
        // Calling getInt directly would turn NULL into 0.
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _result.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _result.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _result.setSend_print(_tmpSend_print);
        _result.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _result.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _result.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _result.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _result.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _result.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _result.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _result.setSalesman_id(_tmpSalesman_id);
        _result.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _result.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _result.setSend_mail(_tmpSend_mail);
        _result.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _result.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _result.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _result.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        // The column is stored as an integer. Any nonzero value maps to true, and 0 or NULL maps
        // to false.
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        _result.setOfflineBillStatus(_tmpOfflineBillStatus);
        _result.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every offline invoice in invoice_date text order, including rows already marked with a
  // nonzero status.
  @Override
  public List<InvoiceOfflineBeans> getAllInvoicesOffline() {
    // invoice_date is read as text in this table, so ASC sorts the strings character by character.
    // The order is chronological only if every stored date uses one fixed-width,
    // most-significant-first format.
    final String _sql = "Select * from invoiceoffline ORDER BY invoice_date ASC";
    // No bind arguments, so the statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      // Capacity is taken from the row count, so filling the list never resizes it. An empty table
      // returns an empty list, never null.
      final List<InvoiceOfflineBeans> _result = new ArrayList<InvoiceOfflineBeans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceOfflineBeans _item;
        _item = new InvoiceOfflineBeans();
        _item.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        final Integer _tmpSend_sms;
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _item.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _item.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _item.setSend_print(_tmpSend_print);
        _item.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _item.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _item.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _item.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _item.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _item.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _item.setSalesman_id(_tmpSalesman_id);
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _item.setSend_mail(_tmpSend_mail);
        _item.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _item.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        _item.setOfflineBillStatus(_tmpOfflineBillStatus);
        _item.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the offline invoices whose status is 0.
  @Override
  public List<InvoiceOfflineBeans> getInvoicesOffline() {
    // Selects only rows whose offlineBillStatus is 0, which are exactly the rows mapped to false
    // below. A nonzero value other than 1 is still excluded.
    final String _sql = "Select * from invoiceoffline where offlineBillStatus=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_invoice_id");
      final int _cursorIndexOfSendSms = CursorUtil.getColumnIndexOrThrow(_cursor, "send_sms");
      final int _cursorIndexOfSendWapp = CursorUtil.getColumnIndexOrThrow(_cursor, "send_wapp");
      final int _cursorIndexOfSendPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "send_print");
      final int _cursorIndexOfSubTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_total");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfTotalDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_discount");
      final int _cursorIndexOfTotalTax = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tax");
      final int _cursorIndexOfCustomerGst = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_gst");
      final int _cursorIndexOfBillingMode = CursorUtil.getColumnIndexOrThrow(_cursor, "billingMode");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfInvoiceDate = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_date");
      final int _cursorIndexOfSendMail = CursorUtil.getColumnIndexOrThrow(_cursor, "send_mail");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfSalesPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_phone");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charge");
      final int _cursorIndexOfOfflineBillStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineBillStatus");
      final int _cursorIndexOfGstNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "gstNumber");
      // Returns an empty list, not null, when no row has status 0.
      final List<InvoiceOfflineBeans> _result = new ArrayList<InvoiceOfflineBeans>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final InvoiceOfflineBeans _item;
        _item = new InvoiceOfflineBeans();
        _item.setLocal_invoice_id(_cursor.getString(_cursorIndexOfLocalInvoiceId));
        final Integer _tmpSend_sms;
        if (_cursor.isNull(_cursorIndexOfSendSms)) {
          _tmpSend_sms = null;
        } else {
          _tmpSend_sms = _cursor.getInt(_cursorIndexOfSendSms);
        }
        _item.setSend_sms(_tmpSend_sms);
        final Integer _tmpSend_wapp;
        if (_cursor.isNull(_cursorIndexOfSendWapp)) {
          _tmpSend_wapp = null;
        } else {
          _tmpSend_wapp = _cursor.getInt(_cursorIndexOfSendWapp);
        }
        _item.setSend_wapp(_tmpSend_wapp);
        final Integer _tmpSend_print;
        if (_cursor.isNull(_cursorIndexOfSendPrint)) {
          _tmpSend_print = null;
        } else {
          _tmpSend_print = _cursor.getInt(_cursorIndexOfSendPrint);
        }
        _item.setSend_print(_tmpSend_print);
        _item.setSub_total(_cursor.getString(_cursorIndexOfSubTotal));
        _item.setTotal(_cursor.getString(_cursorIndexOfTotal));
        _item.setTotal_discount(_cursor.getString(_cursorIndexOfTotalDiscount));
        _item.setTotal_tax(_cursor.getString(_cursorIndexOfTotalTax));
        _item.setCustomer_gst(_cursor.getString(_cursorIndexOfCustomerGst));
        _item.setBillingMode(_cursor.getString(_cursorIndexOfBillingMode));
        final Integer _tmpCustomer_id;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomer_id = null;
        } else {
          _tmpCustomer_id = _cursor.getInt(_cursorIndexOfCustomerId);
        }
        _item.setCustomer_id(_tmpCustomer_id);
        final Integer _tmpSalesman_id;
        if (_cursor.isNull(_cursorIndexOfSalesmanId)) {
          _tmpSalesman_id = null;
        } else {
          _tmpSalesman_id = _cursor.getInt(_cursorIndexOfSalesmanId);
        }
        _item.setSalesman_id(_tmpSalesman_id);
        _item.setCardId(_cursor.getString(_cursorIndexOfCardId));
        _item.setInvoice_date(_cursor.getString(_cursorIndexOfInvoiceDate));
        final Integer _tmpSend_mail;
        if (_cursor.isNull(_cursorIndexOfSendMail)) {
          _tmpSend_mail = null;
        } else {
          _tmpSend_mail = _cursor.getInt(_cursorIndexOfSendMail);
        }
        _item.setSend_mail(_tmpSend_mail);
        _item.setCustomer_phone(_cursor.getString(_cursorIndexOfCustomerPhone));
        _item.setSales_phone(_cursor.getString(_cursorIndexOfSalesPhone));
        _item.setRemarks(_cursor.getString(_cursorIndexOfRemarks));
        _item.setDelivery_charge(_cursor.getString(_cursorIndexOfDeliveryCharge));
        final boolean _tmpOfflineBillStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOfflineBillStatus);
        _tmpOfflineBillStatus = _tmp != 0;
        _item.setOfflineBillStatus(_tmpOfflineBillStatus);
        _item.setGstNumber(_cursor.getString(_cursorIndexOfGstNumber));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts every offline invoice, whatever its status.
  @Override
  public int getCountInvoicesOffline() {
    // The count is read by position 0, not by its alias. With no GROUP BY, count(*) always yields
    // one row, so the 0 fallback applies only to an empty cursor.
    final String _sql = "select count(*) as count from invoiceoffline;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sums the product lines of one invoice: quantity, line count, selling subtotal and MRP
  // subtotal.
  @Override
  public BillingInvoiceTotal getInvoiceTotalProductCount(String invoiceId) {
    // This aggregate has no GROUP BY, so it yields exactly one row even when no product line
    // matches the invoice. The null result below is then reached only if the cursor comes back
    // empty, not when the invoice has no lines.
    final String _sql = "SELECT SUM(quantity) as total_quantity , count(*) as count ,SUM( invoice_selling_price * quantity ) as subtotal , SUM (invoice_mrp_price * quantity) as subMrpTotal from productbillinginvoice where invoice_id_=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the filter "invoice_id_ = NULL", which matches no row in SQL. A null id
    // therefore gives zero totals rather than an exception.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTotalQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "total_quantity");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfSubMrpTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subMrpTotal");
      final BillingInvoiceTotal _result;
      if (_cursor.moveToFirst()) {
        _result = new BillingInvoiceTotal();
        // With no matching lines the SUM columns are SQL NULL, and an Android cursor reads NULL as
        // 0.0 here. So an empty invoice reads as zero totals with count 0, and a caller cannot
        // tell it from lines that sum to zero.
        _result.setTotal_quantity(_cursor.getDouble(_cursorIndexOfTotalQuantity));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setSubtotal(_cursor.getDouble(_cursorIndexOfSubtotal));
        _result.setSubMrpTotal(_cursor.getDouble(_cursorIndexOfSubMrpTotal));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
