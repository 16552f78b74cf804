package com.app.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.app.room.converter.BillingInvoiceConverter;
import com.app.room.converter.DiscountConverter;
import com.app.room.converter.ImeiConverter;
import com.app.room.converter.InvoicePaymentConverter;
import com.app.room.converter.ProductInvoiceConverter;
import com.app.room.db.table.CreditBeans;
import com.app.room.db.table.Discount;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.SalesMan;

import java.util.ArrayList;
import java.util.List;

/**
 * Read queries for billing data: each method runs a query against the database,
 * maps the cursor rows to table beans and returns them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  // One converter instance per column type is shared by every call on this DAO instance.
  private final ProductInvoiceConverter __productInvoiceConverter = new ProductInvoiceConverter();

  private final ImeiConverter __imeiConverter = new ImeiConverter();

  private final InvoicePaymentConverter __invoicePaymentConverter = new InvoicePaymentConverter();

  private final BillingInvoiceConverter __billingInvoiceConverter = new BillingInvoiceConverter();

  private final DiscountConverter __discountConverter = new DiscountConverter();

  @Override
  public List<CreditBeans> getAllCreditType() {
    final String _sql = "Select * from credit";
    // The argument count passed to acquire must equal the number of "?" placeholders. This query
    // has none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking reads must not run inside a suspending transaction. This check throws before the
    // query starts.
    __db.assertNotSuspendingTransaction();
    // The last two arguments are false and null, so the query runs without a cancellation signal
    // and without the cursor copy option.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails with an exception if the "credit" table lacks any of these
      // columns. Renaming a column without updating these names breaks the read at runtime, not at
      // compile time.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfAvailableBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "availableBalance");
      // The list is presized to the row count, and an empty table returns an empty list, never
      // null.
      final List<CreditBeans> _result = new ArrayList<CreditBeans>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CreditBeans _item;
        _item = new CreditBeans();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIsActive(_tmpIsActive);
        final String _tmpAvailableBalance;
        // availableBalance is text. A NULL balance is passed to the bean as null.
        _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance);
        _item.setAvailableBalance(_tmpAvailableBalance);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CreditBeans getCreditTypeByID(String id) {
    final String _sql = "Select * from credit where id=?";
    // There is one placeholder, so the statement is acquired with 1 argument slot, and binding
    // starts at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. "id=?" is never true against NULL, so a null id always gives
    // a null result rather than an error.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfAvailableBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "availableBalance");
      final CreditBeans _result;
      // Only the first matching row is read. If several credit rows share the id, the others are
      // ignored silently. No match returns null, so callers must null-check.
      if(_cursor.moveToFirst()) {
        _result = new CreditBeans();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _result.setIsActive(_tmpIsActive);
        final String _tmpAvailableBalance;
        _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance);
        _result.setAvailableBalance(_tmpAvailableBalance);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SalesMan> getAllSalesMan() {
    final String _sql = "Select * from salesman";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The salesman column names use snake case, unlike the bean setters. These strings must
      // match the table, not the Java names.
      final int _cursorIndexOfSalesmanId = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_id");
      final int _cursorIndexOfSalesmanName = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_name");
      final int _cursorIndexOfSalesmanPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "salesman_phone_number");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfIsSysc = CursorUtil.getColumnIndexOrThrow(_cursor, "isSysc");
      // An empty salesman table gives an empty list.
      final List<SalesMan> _result = new ArrayList<SalesMan>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SalesMan _item;
        _item = new SalesMan();
        final String _tmpSalesman_id;
        _tmpSalesman_id = _cursor.getString(_cursorIndexOfSalesmanId);
        _item.setSalesman_id(_tmpSalesman_id);
        final String _tmpSalesman_name;
        _tmpSalesman_name = _cursor.getString(_cursorIndexOfSalesmanName);
        _item.setSalesman_name(_tmpSalesman_name);
        final String _tmpSalesman_phone_number;
        _tmpSalesman_phone_number = _cursor.getString(_cursorIndexOfSalesmanPhoneNumber);
        _item.setSalesman_phone_number(_tmpSalesman_phone_number);
        final String _tmpIs_active;
        _tmpIs_active = _cursor.getString(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final Integer _tmpIsSysc;
        // isSysc is checked for NULL first, so it stays a nullable Integer. An unset value reaches
        // the bean as null, not 0.
        if (_cursor.isNull(_cursorIndexOfIsSysc)) {
          _tmpIsSysc = null;
        } else {
          _tmpIsSysc = _cursor.getInt(_cursorIndexOfIsSysc);
        }
        _item.setIsSysc(_tmpIsSysc);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductBillingInvoice> getAllproductbillinginvoice() {
    final String _sql = "Select * from productbillinginvoice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSelectedID = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedID");
      final int _cursorIndexOfInvoiceMrpPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_mrp_price");
      final int _cursorIndexOfInvoiceSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_selling_price");
      final int _cursorIndexOfInvoiceCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_cost_price");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discountAmount");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "taxPercentage");
      final int _cursorIndexOfBillingTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "billing_tax_id");
      final int _cursorIndexOfInvoiceVariantID = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_variant_ID");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfWeightType = CursorUtil.getColumnIndexOrThrow(_cursor, "weightType");
      final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ps_id");
      final int _cursorIndexOfPrdId = CursorUtil.getColumnIndexOrThrow(_cursor, "prd_id");
      // The column name has a trailing underscore, "invoice_id_". Dropping it makes the lookup
      // throw.
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      final List<ProductBillingInvoice> _result = new ArrayList<ProductBillingInvoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductBillingInvoice _item;
        _item = new ProductBillingInvoice();
        final int _tmpId;
        // The primitive columns are read with getInt/getDouble. A stored NULL there comes back as
        // 0 or 0.0, so it cannot be told apart from a real zero.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpSelectedID;
        _tmpSelectedID = _cursor.getInt(_cursorIndexOfSelectedID);
        _item.setSelectedID(_tmpSelectedID);
        final double _tmpInvoice_mrp_price;
        _tmpInvoice_mrp_price = _cursor.getDouble(_cursorIndexOfInvoiceMrpPrice);
        _item.setInvoice_mrp_price(_tmpInvoice_mrp_price);
        final double _tmpInvoice_selling_price;
        _tmpInvoice_selling_price = _cursor.getDouble(_cursorIndexOfInvoiceSellingPrice);
        _item.setInvoice_selling_price(_tmpInvoice_selling_price);
        final double _tmpInvoice_cost_price;
        _tmpInvoice_cost_price = _cursor.getDouble(_cursorIndexOfInvoiceCostPrice);
        _item.setInvoice_cost_price(_tmpInvoice_cost_price);
        final double _tmpDiscountAmount;
        _tmpDiscountAmount = _cursor.getDouble(_cursorIndexOfDiscountAmount);
        _item.setDiscountAmount(_tmpDiscountAmount);
        final String _tmpTaxPercentage;
        // taxPercentage is kept as text, not a number, so any numeric parsing happens in the
        // caller.
        _tmpTaxPercentage = _cursor.getString(_cursorIndexOfTaxPercentage);
        _item.setTaxPercentage(_tmpTaxPercentage);
        final int _tmpBilling_tax_id;
        _tmpBilling_tax_id = _cursor.getInt(_cursorIndexOfBillingTaxId);
        _item.setBilling_tax_id(_tmpBilling_tax_id);
        final int _tmpInvoice_variant_ID;
        _tmpInvoice_variant_ID = _cursor.getInt(_cursorIndexOfInvoiceVariantID);
        _item.setInvoice_variant_ID(_tmpInvoice_variant_ID);
        final boolean _tmpFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFlag);
        // The flag is stored as an integer. Any nonzero value maps to true, so 1 and 2 both read
        // as true, and NULL reads as false.
        _tmpFlag = _tmp != 0;
        _item.setFlag(_tmpFlag);
        final int _tmpWeightType;
        _tmpWeightType = _cursor.getInt(_cursorIndexOfWeightType);
        _item.setWeightType(_tmpWeightType);
        final int _tmpPs_id;
        _tmpPs_id = _cursor.getInt(_cursorIndexOfPsId);
        _item.setPs_id(_tmpPs_id);
        final int _tmpPrd_id;
        _tmpPrd_id = _cursor.getInt(_cursorIndexOfPrdId);
        _item.setPrd_id(_tmpPrd_id);
        final String _tmpInvoice_id_;
        _tmpInvoice_id_ = _cursor.getString(_cursorIndexOfInvoiceId);
        _item.setInvoice_id_(_tmpInvoice_id_);
        final double _tmpQuantity;
        _tmpQuantity = _cursor.getDouble(_cursorIndexOfQuantity);
        _item.setQuantity(_tmpQuantity);
        final String _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getString(_cursorIndexOfBatchNumber);
        _item.setBatchNumber(_tmpBatchNumber);
        final String _tmpExpiry_date;
        _tmpExpiry_date = _cursor.getString(_cursorIndexOfExpiryDate);
        _item.setExpiry_date(_tmpExpiry_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Discount getDiscount(String invoiceId) {
    // The doubled space in the SQL text is harmless to SQLite.
    final String _sql = "Select * from  discount where invoiceId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoiceId binds NULL and matches no row, so the method returns null in that case.
    if (invoiceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final int _cursorIndexOfDiscountPer = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPer");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPrice");
      final int _cursorIndexOfCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "charges");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfPaymentModeID = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentModeID");
      final int _cursorIndexOfCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_code");
      final int _cursorIndexOfMaximumDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_discount");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final Discount _result;
      // At most one discount per invoice is returned. Any further rows with the same invoiceId are
      // skipped.
      if(_cursor.moveToFirst()) {
        _result = new Discount();
        final String _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getString(_cursorIndexOfInvoiceId);
        _result.setInvoiceId(_tmpInvoiceId);
        final String _tmpDiscountPer;
        _tmpDiscountPer = _cursor.getString(_cursorIndexOfDiscountPer);
        _result.setDiscountPer(_tmpDiscountPer);
        final String _tmpDiscountPrice;
        // The discount amounts and charges are read as strings. A NULL column gives a null string
        // here.
        _tmpDiscountPrice = _cursor.getString(_cursorIndexOfDiscountPrice);
        _result.setDiscountPrice(_tmpDiscountPrice);
        final String _tmpCharges;
        _tmpCharges = _cursor.getString(_cursorIndexOfCharges);
        _result.setCharges(_tmpCharges);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _result.setRemarks(_tmpRemarks);
        final int _tmpPaymentModeID;
        // paymentModeID is read as a primitive int, so a NULL mode reads as 0.
        _tmpPaymentModeID = _cursor.getInt(_cursorIndexOfPaymentModeID);
        _result.setPaymentModeID(_tmpPaymentModeID);
        final String _tmpCoupon_code;
        _tmpCoupon_code = _cursor.getString(_cursorIndexOfCouponCode);
        _result.setCoupon_code(_tmpCoupon_code);
        final String _tmpMaximum_discount;
        _tmpMaximum_discount = _cursor.getString(_cursorIndexOfMaximumDiscount);
        _result.setMaximum_discount(_tmpMaximum_discount);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InvoiceSyncBeans> getNextSyncSeq() {
    final String _sql = "Select * from invoicesync";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_local");
      final int _cursorIndexOfInvoiceIdOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_original");
      final int _cursorIndexOfSyncSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_sequence");
      // Every invoicesync row is returned, in no particular order. Nothing here picks a "next"
      // sequence, so callers must select it themselves.
      final List<InvoiceSyncBeans> _result = new ArrayList<InvoiceSyncBeans>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceSyncBeans _item;
        _item = new InvoiceSyncBeans();
        final String _tmpInvoice_id_local;
        _tmpInvoice_id_local = _cursor.getString(_cursorIndexOfInvoiceIdLocal);
        _item.setInvoice_id_local(_tmpInvoice_id_local);
        final String _tmpInvoice_id_original;
        _tmpInvoice_id_original = _cursor.getString(_cursorIndexOfInvoiceIdOriginal);
        _item.setInvoice_id_original(_tmpInvoice_id_original);
        final int _tmpSync_sequence;
        // sync_sequence is a primitive int, so a row with a NULL sequence reports 0.
        _tmpSync_sequence = _cursor.getInt(_cursorIndexOfSyncSequence);
        _item.setSync_sequence(_tmpSync_sequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InvoiceSyncBeans getInvoiceSync(String invoiceONo) {
    final String _sql = "Select * from invoicesync where invoice_id_original=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null invoiceONo binds NULL, and "invoice_id_original=?" then matches nothing, so the
    // result is null.
    if (invoiceONo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invoiceONo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInvoiceIdLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_local");
      final int _cursorIndexOfInvoiceIdOriginal = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_original");
      final int _cursorIndexOfSyncSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_sequence");
      final InvoiceSyncBeans _result;
      // Only the first sync row for this original id is used. A missing row yields null rather
      // than a default bean.
      if(_cursor.moveToFirst()) {
        _result = new InvoiceSyncBeans();
        final String _tmpInvoice_id_local;
        _tmpInvoice_id_local = _cursor.getString(_cursorIndexOfInvoiceIdLocal);
        _result.setInvoice_id_local(_tmpInvoice_id_local);
        final String _tmpInvoice_id_original;
        _tmpInvoice_id_original = _cursor.getString(_cursorIndexOfInvoiceIdOriginal);
        _result.setInvoice_id_original(_tmpInvoice_id_original);
        final int _tmpSync_sequence;
        _tmpSync_sequence = _cursor.getInt(_cursorIndexOfSyncSequence);
        _result.setSync_sequence(_tmpSync_sequence);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HoldInvoice> getHoldInvoice() {
    // Only this query fixes the row order: hold invoices come back by ascending id. The other list
    // methods add no ORDER BY, so callers must not rely on their order.
    final String _sql = "Select * from holdinvoice ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfImeis = CursorUtil.getColumnIndexOrThrow(_cursor, "imeis");
      final int _cursorIndexOfPayments = CursorUtil.getColumnIndexOrThrow(_cursor, "payments");
      final int _cursorIndexOfInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
      final List<HoldInvoice> _result = new ArrayList<HoldInvoice>(_cursor.getCount());
      // The converter calls run once per row inside the cursor loop. A converter that throws on
      // one malformed row aborts the whole list, though the finally block still closes the cursor.
      while(_cursor.moveToNext()) {
        final HoldInvoice _item;
        _item = new HoldInvoice();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmp;
        // A NULL products column passes null into the converter, so the converter decides what an
        // absent value becomes.
        _tmp = _cursor.getString(_cursorIndexOfProducts);
        // Each of the five columns holds serialized text that its own converter turns back into an
        // object. A converter change must still read rows already stored in the old format, or
        // loading held invoices will break.
        _item.setProducts(__productInvoiceConverter.stringToBilling(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfImeis);
        _item.setImeis(__imeiConverter.stringToBilling(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPayments);
        _item.setPayments(__invoicePaymentConverter.stringToBilling(_tmp_2));
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfInvoice);
        _item.setInvoice(__billingInvoiceConverter.stringToBilling(_tmp_3));
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfDiscount);
        _item.setDiscount(__discountConverter.stringToBilling(_tmp_4));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InvoiceType> getInvoiceType() {
    final String _sql = "Select * from invoicetype";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "master_id");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "master_name");
      final int _cursorIndexOfMasterImage = CursorUtil.getColumnIndexOrThrow(_cursor, "master_image");
      // The display order is read but not used for sorting here, so callers wanting that order
      // must sort the list themselves.
      final int _cursorIndexOfMasterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "master_display_order");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final List<InvoiceType> _result = new ArrayList<InvoiceType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InvoiceType _item;
        _item = new InvoiceType();
        final int _tmpMaster_id;
        _tmpMaster_id = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMaster_id(_tmpMaster_id);
        final String _tmpMaster_name;
        _tmpMaster_name = _cursor.getString(_cursorIndexOfMasterName);
        _item.setMaster_name(_tmpMaster_name);
        final String _tmpMaster_image;
        _tmpMaster_image = _cursor.getString(_cursorIndexOfMasterImage);
        _item.setMaster_image(_tmpMaster_image);
        final int _tmpMaster_display_order;
        _tmpMaster_display_order = _cursor.getInt(_cursorIndexOfMasterDisplayOrder);
        _item.setMaster_display_order(_tmpMaster_display_order);
        final String _tmpLast_updated;
        _tmpLast_updated = _cursor.getString(_cursorIndexOfLastUpdated);
        _item.setLast_updated(_tmpLast_updated);
        final Boolean _tmpIs_default;
        final Integer _tmp;
        // is_default is three-valued: NULL stays null, 0 becomes false, and any other integer
        // becomes true.
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmpIs_default = _tmp == null ? null : _tmp != 0;
        _item.setIs_default(_tmpIs_default);
        final Boolean _tmpIs_published;
        final Integer _tmp_1;
        // is_published follows the same null-preserving mapping as is_default.
        if (_cursor.isNull(_cursorIndexOfIsPublished)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublished);
        }
        _tmpIs_published = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_published(_tmpIs_published);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
