/*
 * Stores and clears point-of-sale billing records in a SQLite database through the androidx Room
 * library: invoice headers, product lines, held invoices, discounts, payments, IMEI or serial
 * entries, offline invoices, sync mappings, invoice types, suppliers, credit types and salesmen.
 * The constructor builds every SQL statement once against the given RoomDatabase, and each public
 * method then runs one of them inside its own database transaction. Insert methods hand an entity
 * to an insertion adapter that copies its getters into numbered statement parameters. Delete
 * methods either match a key passed in or empty a whole table. The class keeps no state between
 * calls beyond these reusable statements and five converter instances.
 */
package com.app.room.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.room.converter.BillingInvoiceConverter;
import com.app.room.converter.DateConverter;
import com.app.room.converter.DiscountConverter;
import com.app.room.converter.ImeiConverter;
import com.app.room.converter.InvoicePaymentConverter;
import com.app.room.converter.ProductInvoiceConverter;
import com.app.room.db.table.BillingInvoice;
import com.app.room.db.table.CreditBeans;
import com.app.room.db.table.Discount;
import com.app.room.db.table.HoldInvoice;
import com.app.room.db.table.Imei;
import com.app.room.db.table.InvoiceOfflineBeans;
import com.app.room.db.table.InvoicePayment;
import com.app.room.db.table.InvoiceSyncBeans;
import com.app.room.db.table.InvoiceType;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.db.table.SalesMan;
import com.app.room.db.table.Supplier;

import java.util.List;

/**
 * Implements BillingInvoiceDao. Every write goes through __db with the same begin, mark
 * successful, end sequence, so a failed statement leaves the tables as they were before that call.
 */
@SuppressWarnings("unchecked")
public final class BillingInvoiceDao_Impl implements BillingInvoiceDao {
  /**
   * Database that all adapters and statements are compiled against and whose transaction methods
   * bracket every public call; it is fixed at construction and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter owns one INSERT OR REPLACE statement for one entity type. Its bind
   * method fills parameters 1..n in the same order as the column list in its SQL, so a column and
   * its bind call must change together.
   */
  private final EntityInsertionAdapter<BillingInvoice> __insertionAdapterOfBillingInvoice;

  private final EntityInsertionAdapter<ProductBillingInvoice> __insertionAdapterOfProductBillingInvoice;

  private final EntityInsertionAdapter<HoldInvoice> __insertionAdapterOfHoldInvoice;

  private final EntityInsertionAdapter<Discount> __insertionAdapterOfDiscount;

  private final EntityInsertionAdapter<InvoicePayment> __insertionAdapterOfInvoicePayment;

  private final EntityInsertionAdapter<Imei> __insertionAdapterOfImei;

  private final EntityInsertionAdapter<InvoiceOfflineBeans> __insertionAdapterOfInvoiceOfflineBeans;

  private final EntityInsertionAdapter<InvoiceSyncBeans> __insertionAdapterOfInvoiceSyncBeans;

  private final EntityInsertionAdapter<InvoiceType> __insertionAdapterOfInvoiceType;

  private final EntityInsertionAdapter<Supplier> __insertionAdapterOfSupplier;

  private final EntityInsertionAdapter<CreditBeans> __insertionAdapterOfCreditBeans;

  private final EntityInsertionAdapter<SalesMan> __insertionAdapterOfSalesMan;

  /**
   * Removes product rows by their `id` value alone; no other field of the passed entity affects
   * which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<ProductBillingInvoice> __deletionAdapterOfProductBillingInvoice;

  /**
   * Each SharedSQLiteStatement holds one fixed DELETE compiled once and lent out through acquire
   * and release. Every method that acquires one releases it in a finally block so later calls can
   * reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDiscount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImeiParticularProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteImei;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductBillingInvoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceAllPayment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceOffline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceSync;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceSyncAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoicePayment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBillingInvoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProductsBilling;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHoldInvoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDiscount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllImei;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInvoiceOffline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleHoldInvoice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCredit;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSalesMan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteInvoiceType;

  /**
   * Converters that turn the nested values of a HoldInvoice into single strings for storage. One
   * instance of each is created per DAO and reused by every HoldInvoice bind.
   */
  private final ProductInvoiceConverter __productInvoiceConverter = new ProductInvoiceConverter();

  private final ImeiConverter __imeiConverter = new ImeiConverter();

  private final InvoicePaymentConverter __invoicePaymentConverter = new InvoicePaymentConverter();

  private final BillingInvoiceConverter __billingInvoiceConverter = new BillingInvoiceConverter();

  private final DiscountConverter __discountConverter = new DiscountConverter();

  /**
   * Only builds adapters and statement holders; no SQL runs until a public method is called. Every
   * createQuery string here is what later executes, so table and column names must match the
   * entity tables exactly.
   */
  public BillingInvoiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBillingInvoice = new EntityInsertionAdapter<BillingInvoice>(__db) {
      @Override
      public String createQuery() {
        // Lists all ten columns with no nullif, so invoice_id is written exactly as the entity
        // holds it. Under OR REPLACE, a row that conflicts on a unique or primary key is deleted
        // first and this one written in its place, so re-saving an invoice overwrites its earlier
        // header instead of failing.
        return "INSERT OR REPLACE INTO `BillingInvoice` (`invoice_id`,`customer_id`,`current_date`,`invoice_date`,`payment_option`,`description`,`discountPer`,`delivery_charges`,`discountPrice`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingInvoice value) {
        // For a nullable reference, a null getter result becomes SQL NULL and anything else is
        // bound as its value. The same check repeats for every nullable field in these binds.
        if (value.getInvoice_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvoice_id());
        }
        if (value.getCustomer_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCustomer_id());
        }
        // Dates are stored as the Long from DateConverter.toTimestamp. A null result, for example
        // from a missing date, is written as NULL rather than as 0.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.getCurrent_date());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.toTimestamp(value.getInvoice_date());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getPayment_option() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayment_option());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getDiscountPer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDiscountPer());
        }
        // Primitive fields such as delivery_charges and status are bound directly, so these
        // columns always get a number and never NULL.
        stmt.bindDouble(8, value.getDelivery_charges());
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDiscountPrice());
        }
        stmt.bindLong(10, value.getStatus());
      }
    };
    this.__insertionAdapterOfProductBillingInvoice = new EntityInsertionAdapter<ProductBillingInvoice>(__db) {
      @Override
      public String createQuery() {
        // The leading nullif(?, 0) turns a bound id of 0 into NULL, while any other id is written
        // as given. For example, id 0 stores a NULL id, which for an integer primary key column
        // lets SQLite choose the next rowid. Id 12 is stored as 12 and, under OR REPLACE, takes
        // the place of an existing row that conflicts with it.
        return "INSERT OR REPLACE INTO `ProductBillingInvoice` (`id`,`selectedID`,`invoice_mrp_price`,`invoice_selling_price`,`invoice_cost_price`,`discountAmount`,`taxPercentage`,`billing_tax_id`,`invoice_variant_ID`,`flag`,`weightType`,`ps_id`,`prd_id`,`invoice_id_`,`quantity`,`batchNumber`,`expiry_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBillingInvoice value) {
        // The raw id is bound even when it is 0, because the nullif in the SQL does the 0-to-NULL
        // conversion.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSelectedID());
        stmt.bindDouble(3, value.getInvoice_mrp_price());
        stmt.bindDouble(4, value.getInvoice_selling_price());
        stmt.bindDouble(5, value.getInvoice_cost_price());
        stmt.bindDouble(6, value.getDiscountAmount());
        if (value.getTaxPercentage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTaxPercentage());
        }
        stmt.bindLong(8, value.getBilling_tax_id());
        stmt.bindLong(9, value.getInvoice_variant_ID());
        final int _tmp;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp = value.isFlag() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        stmt.bindLong(11, value.getWeightType());
        stmt.bindLong(12, value.getPs_id());
        stmt.bindLong(13, value.getPrd_id());
        if (value.getInvoice_id_() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInvoice_id_());
        }
        stmt.bindDouble(15, value.getQuantity());
        if (value.getBatchNumber() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBatchNumber());
        }
        if (value.getExpiry_date() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExpiry_date());
        }
      }
    };
    this.__insertionAdapterOfHoldInvoice = new EntityInsertionAdapter<HoldInvoice>(__db) {
      @Override
      public String createQuery() {
        // A held invoice stores its products, imeis, payments, invoice and discount as one string
        // column each, so the whole unfinished bill lives in a single row keyed by id. That id
        // also goes through nullif, so an id of 0 is stored as NULL.
        return "INSERT OR REPLACE INTO `HoldInvoice` (`id`,`products`,`imeis`,`payments`,`invoice`,`discount`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HoldInvoice value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // billingToString serialises the product collection. A null result is stored as NULL, and
        // each of the four other converters below follows the same rule.
        _tmp = __productInvoiceConverter.billingToString(value.getProducts());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __imeiConverter.billingToString(value.getImeis());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __invoicePaymentConverter.billingToString(value.getPayments());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __billingInvoiceConverter.billingToString(value.getInvoice());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __discountConverter.billingToString(value.getDiscount());
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfDiscount = new EntityInsertionAdapter<Discount>(__db) {
      @Override
      public String createQuery() {
        // This SQL has no nullif and no generated id. The row is keyed by the values given, and
        // deleteDiscount later finds it by invoiceId.
        return "INSERT OR REPLACE INTO `discount` (`invoiceId`,`discountPer`,`discountPrice`,`charges`,`remarks`,`paymentModeID`,`coupon_code`,`maximum_discount`,`title`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Discount value) {
        if (value.getInvoiceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvoiceId());
        }
        if (value.getDiscountPer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDiscountPer());
        }
        if (value.getDiscountPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDiscountPrice());
        }
        if (value.getCharges() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCharges());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemarks());
        }
        // paymentModeID is a primitive and is always written as a number.
        stmt.bindLong(6, value.getPaymentModeID());
        if (value.getCoupon_code() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCoupon_code());
        }
        if (value.getMaximum_discount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaximum_discount());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfInvoicePayment = new EntityInsertionAdapter<InvoicePayment>(__db) {
      @Override
      public String createQuery() {
        // The column name `check` is quoted with backticks because CHECK is an SQL keyword. As
        // with the other tables here, an id of 0 becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `invoice_payment` (`id`,`payment_id`,`invoice_id`,`amount`,`name`,`check`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoicePayment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPayment_id());
        if (value.getInvoice_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInvoice_id());
        }
        stmt.bindDouble(4, value.getAmount());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        final int _tmp;
        // isCheck is stored as 1 or 0.
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfImei = new EntityInsertionAdapter<Imei>(__db) {
      @Override
      public String createQuery() {
        // IMEI or serial rows carry invoice_no and pse_id, the two values
        // deleteImeiParticularProduct matches on. An id of 0 becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `imei` (`id`,`ime_no`,`serial_no`,`pse_id`,`invoice_no`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Imei value) {
        stmt.bindLong(1, value.getId());
        if (value.getIme_no() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIme_no());
        }
        if (value.getSerial_no() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSerial_no());
        }
        // pse_id is a primitive, so it is always written as a number and a later match on it never
        // has to deal with NULL.
        stmt.bindLong(4, value.getPse_id());
        if (value.getInvoice_no() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInvoice_no());
        }
      }
    };
    this.__insertionAdapterOfInvoiceOfflineBeans = new EntityInsertionAdapter<InvoiceOfflineBeans>(__db) {
      @Override
      public String createQuery() {
        // Twenty-one columns are bound by position. Parameter k in the bind below must stay column
        // k here. For example, index 20 is offlineBillStatus and index 21 is gstNumber.
        return "INSERT OR REPLACE INTO `invoiceoffline` (`local_invoice_id`,`send_sms`,`send_wapp`,`send_print`,`sub_total`,`total`,`total_discount`,`total_tax`,`customer_gst`,`billingMode`,`customer_id`,`salesman_id`,`cardId`,`invoice_date`,`send_mail`,`customer_phone`,`sales_phone`,`remarks`,`delivery_charge`,`offlineBillStatus`,`gstNumber`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceOfflineBeans value) {
        if (value.getLocal_invoice_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocal_invoice_id());
        }
        // send_sms and the other nullable numeric fields are unboxed into bindLong only after the
        // null check, so a null stays NULL and is never turned into 0.
        if (value.getSend_sms() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSend_sms());
        }
        if (value.getSend_wapp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSend_wapp());
        }
        if (value.getSend_print() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSend_print());
        }
        if (value.getSub_total() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSub_total());
        }
        if (value.getTotal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTotal());
        }
        if (value.getTotal_discount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal_discount());
        }
        if (value.getTotal_tax() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTotal_tax());
        }
        if (value.getCustomer_gst() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCustomer_gst());
        }
        if (value.getBillingMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBillingMode());
        }
        if (value.getCustomer_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCustomer_id());
        }
        if (value.getSalesman_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSalesman_id());
        }
        if (value.getCardId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCardId());
        }
        if (value.getInvoice_date() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getInvoice_date());
        }
        if (value.getSend_mail() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSend_mail());
        }
        if (value.getCustomer_phone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCustomer_phone());
        }
        if (value.getSales_phone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSales_phone());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRemarks());
        }
        if (value.getDelivery_charge() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDelivery_charge());
        }
        final int _tmp;
        // offlineBillStatus is a primitive boolean, so this column always holds 1 or 0.
        _tmp = value.isOfflineBillStatus() ? 1 : 0;
        stmt.bindLong(20, _tmp);
        if (value.getGstNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGstNumber());
        }
      }
    };
    this.__insertionAdapterOfInvoiceSyncBeans = new EntityInsertionAdapter<InvoiceSyncBeans>(__db) {
      @Override
      public String createQuery() {
        // Each row pairs a local invoice id with invoice_id_original and a sync_sequence number.
        // deleteInvoiceSync(String) removes one pair by its local id.
        return "INSERT OR REPLACE INTO `invoicesync` (`invoice_id_local`,`invoice_id_original`,`sync_sequence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceSyncBeans value) {
        if (value.getInvoice_id_local() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInvoice_id_local());
        }
        if (value.getInvoice_id_original() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInvoice_id_original());
        }
        // sync_sequence is a primitive and is always written.
        stmt.bindLong(3, value.getSync_sequence());
      }
    };
    this.__insertionAdapterOfInvoiceType = new EntityInsertionAdapter<InvoiceType>(__db) {
      @Override
      public String createQuery() {
        // master_id and master_display_order are primitives and always written. The two flag
        // columns keep a third NULL state, handled below.
        return "INSERT OR REPLACE INTO `InvoiceType` (`master_id`,`master_name`,`master_image`,`master_display_order`,`last_updated`,`is_default`,`is_published`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceType value) {
        stmt.bindLong(1, value.getMaster_id());
        if (value.getMaster_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaster_name());
        }
        if (value.getMaster_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMaster_image());
        }
        stmt.bindLong(4, value.getMaster_display_order());
        if (value.getLast_updated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLast_updated());
        }
        // A nullable Boolean is mapped in two steps so NULL survives. TRUE becomes 1, FALSE
        // becomes 0, and null becomes a null Integer, which is then bound as NULL.
        final Integer _tmp;
        final Boolean _tmp_1 = value.getIs_default();
        if (_tmp_1 == null) {
          _tmp = null;
        } else {
          _tmp = _tmp_1 ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_2;
        final Boolean _tmp_3 = value.getIs_published();
        if (_tmp_3 == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _tmp_3 ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfSupplier = new EntityInsertionAdapter<Supplier>(__db) {
      @Override
      public String createQuery() {
        // Eighteen columns are bound in list order. Every field except isSysc is bound as text,
        // including is_active and is_deleted.
        return "INSERT OR REPLACE INTO `supplierInvoice` (`store_id`,`supplierid`,`legal_name`,`full_name`,`phone_number`,`landline`,`email`,`address`,`city_id`,`pin_code`,`gst_number`,`is_active`,`last_updated`,`created_date`,`is_deleted`,`business_type`,`remarks`,`isSysc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Supplier value) {
        if (value.getStore_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStore_id());
        }
        if (value.getSupplierid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSupplierid());
        }
        if (value.getLegal_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLegal_name());
        }
        if (value.getFull_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFull_name());
        }
        if (value.getPhone_number() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_number());
        }
        if (value.getLandline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLandline());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        if (value.getCity_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity_id());
        }
        if (value.getPin_code() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPin_code());
        }
        if (value.getGst_number() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGst_number());
        }
        if (value.getIs_active() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIs_active());
        }
        if (value.getLast_updated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLast_updated());
        }
        if (value.getCreated_date() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreated_date());
        }
        if (value.getIs_deleted() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIs_deleted());
        }
        if (value.getBusiness_type() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBusiness_type());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRemarks());
        }
        // isSysc is a nullable integer. It is checked for null before being unboxed, so a missing
        // value is stored as NULL.
        if (value.getIsSysc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIsSysc());
        }
      }
    };
    this.__insertionAdapterOfCreditBeans = new EntityInsertionAdapter<CreditBeans>(__db) {
      @Override
      public String createQuery() {
        // All four credit columns are bound as text, including isActive and availableBalance.
        return "INSERT OR REPLACE INTO `Credit` (`id`,`name`,`isActive`,`availableBalance`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CreditBeans value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIsActive() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIsActive());
        }
        if (value.getAvailableBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvailableBalance());
        }
      }
    };
    this.__insertionAdapterOfSalesMan = new EntityInsertionAdapter<SalesMan>(__db) {
      @Override
      public String createQuery() {
        // Every SalesMan field is nullable. All are stored as text except isSysc, which is an
        // integer.
        return "INSERT OR REPLACE INTO `SalesMan` (`salesman_id`,`salesman_name`,`salesman_phone_number`,`is_active`,`created_date`,`amount`,`isSysc`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SalesMan value) {
        if (value.getSalesman_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSalesman_id());
        }
        if (value.getSalesman_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSalesman_name());
        }
        if (value.getSalesman_phone_number() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSalesman_phone_number());
        }
        if (value.getIs_active() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIs_active());
        }
        if (value.getCreated_date() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_date());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAmount());
        }
        // Same null-then-unbox rule as the supplier's isSysc.
        if (value.getIsSysc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIsSysc());
        }
      }
    };
    this.__deletionAdapterOfProductBillingInvoice = new EntityDeletionOrUpdateAdapter<ProductBillingInvoice>(__db) {
      @Override
      public String createQuery() {
        // The deletion adapter deletes by `id` only.
        return "DELETE FROM `ProductBillingInvoice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductBillingInvoice value) {
        // Only getId is read from the entity, so two objects with the same id delete the same row
        // whatever their other fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteDiscount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every discount row for one invoice.
        final String _query = "Delete from discount where invoiceId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteImeiParticularProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when both the invoice number and the pse_id match.
        final String _query = "Delete from imei where invoice_no=? and pse_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteImei = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The trailing space in this SQL has no effect. This statement removes all IMEI rows of
        // one invoice, while the one above removes only a single product's rows.
        final String _query = "Delete from imei where invoice_no=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from invoice_payment where invoice_id=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so billinginvoice here is the same table as
        // `BillingInvoice` in the insert.
        final String _query = "Delete from billinginvoice where invoice_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductBillingInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on invoice_id_, with a trailing underscore, which is the column the product
        // insert writes the owning invoice id into.
        final String _query = "Delete from productbillinginvoice where invoice_id_ =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoiceAllPayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as __preparedStmtOfDeletePaymentMode: both delete the payments of one invoice.
        final String _query = "Delete from invoice_payment where invoice_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoiceOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from invoiceoffline where local_invoice_id=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoiceSync = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from invoicesync where invoice_id_local=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoiceSyncAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every sync mapping is removed.
        final String _query = "Delete  from invoicesync";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoicePayment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every payment row. Both deleteInvoicePayment and deleteAllInvoicePayment use
        // this one statement.
        final String _query = "Delete from invoice_payment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllBillingInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from BillingInvoice";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProductsBilling = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from productbillinginvoice";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHoldInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from holdinvoice";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDiscount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from discount";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllImei = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from imei";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllInvoiceOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from invoiceoffline";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleHoldInvoice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Targets one held invoice by its numeric id, the value stored through nullif at insert
        // time.
        final String _query = "Delete from holdinvoice where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCredit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // These last statements each empty a whole lookup table: credit, salesman and invoicetype.
        final String _query = "Delete from credit";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSalesMan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from salesman";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteInvoiceType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from invoicetype";
        return _query;
      }
    };
  }

  /**
   * Every write method follows the same order. First it asserts it is not running inside a Room
   * coroutine transaction. Then it begins a transaction, runs the statement, marks the transaction
   * successful, and ends it in finally. If the insert throws, the success mark is skipped and
   * endTransaction rolls the change back.
   */
  @Override
  public void createInvoice(final BillingInvoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes or replaces the header row. Product lines, payments, discounts and IMEIs are stored
      // by separate calls, so saving a full bill means calling several methods.
      __insertionAdapterOfBillingInvoice.insert(invoice);
      // This mark is only reached when the insert returned normally, and it must come before
      // endTransaction, or the work is discarded.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed even when the insert throws; leaving it open
      // would block later writes on this database.
      __db.endTransaction();
    }
  }

  /**
   * Stores one product line. An id of 0 gets a new key through nullif, while any other id may
   * replace the row it conflicts with.
   */
  @Override
  public void addProductInvoice(final ProductBillingInvoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductBillingInvoice.insert(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves a whole held bill as one row. Calling this again with the same non-zero id replaces that
   * row.
   */
  @Override
  public void addHoldInvoice(final HoldInvoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHoldInvoice.insert(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a discount row for one invoice. An earlier row is only replaced when it conflicts on a
   * key.
   */
  @Override
  public void addDiscount(final Discount discount) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiscount.insert(discount);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The varargs array is inserted one entity at a time with the same compiled statement, all
   * inside one transaction. Either every payment is stored or, if one insert throws, none are. An
   * empty array writes nothing.
   */
  @Override
  public void addPaymentInvoice(final InvoicePayment... payment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoicePayment.insert(payment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every IMEI entity in the list in one transaction, so a failure on any of them rolls
   * back the whole batch. An empty list writes nothing.
   */
  @Override
  public void adddImeiSerial(final List<Imei> imeis) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImei.insert(imeis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores the offline snapshot of a bill keyed by local_invoice_id. Calling it again for the same
   * local id replaces the row if that column is the key.
   */
  @Override
  public void addInvoiceOffline(final InvoiceOfflineBeans billingOffline) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceOfflineBeans.insert(billingOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Records one local-to-original invoice id pair.
   */
  @Override
  public void addInvoiceSync(final InvoiceSyncBeans invoiceSync) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceSyncBeans.insert(invoiceSync);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes all invoice types in one transaction, which suits refilling the table after
   * deleteInvoiceType.
   */
  @Override
  public void addInvoiceTypes(final List<InvoiceType> invoiceTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceType.insert(invoiceTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores or replaces one supplier row.
   */
  @Override
  public void addSupplier(final Supplier supplier) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSupplier.insert(supplier);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores or replaces one credit type row.
   */
  @Override
  public void addCreditType(final CreditBeans creditType) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCreditBeans.insert(creditType);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores or replaces one salesman row.
   */
  @Override
  public void addSales(final SalesMan salesMan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSalesMan.insert(salesMan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the product row whose id equals invoice.getId(). A row that is not found simply leaves
   * the table unchanged, and no count is returned to the caller.
   */
  @Override
  public void deleteProductInvoice(final ProductBillingInvoice invoice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProductBillingInvoice.handle(invoice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Parameters are bound before the transaction begins. The delete runs inside it, and the
   * statement is released after endTransaction so the compiled statement can be reused.
   */
  @Override
  public void deleteDiscount(final String invoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDiscount.acquire();
    int _argIndex = 1;
    // A null invoiceId is bound as NULL. Since `invoiceId = NULL` is never true in SQL, a null
    // argument deletes nothing.
    if (invoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction in the same finally block, so the statement is returned
      // whether the delete succeeded or threw.
      __preparedStmtOfDeleteDiscount.release(_stmt);
    }
  }

  /**
   * Deletes only the IMEI rows of one product within one invoice. For example, ("INV1", 5) removes
   * rows with invoice_no INV1 and pse_id 5 and keeps that invoice's other products.
   */
  @Override
  public void deleteImeiParticularProduct(final String invoiceNo, final int pseId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImeiParticularProduct.acquire();
    int _argIndex = 1;
    if (invoiceNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceNo);
    }
    _argIndex = 2;
    // pseId is an int, so the second parameter is always a number and never NULL.
    _stmt.bindLong(_argIndex, pseId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImeiParticularProduct.release(_stmt);
    }
  }

  /**
   * Removes every IMEI row of one invoice. A null invoiceNo matches nothing.
   */
  @Override
  public void deleteImei(final String invoiceNo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteImei.acquire();
    int _argIndex = 1;
    if (invoiceNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceNo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteImei.release(_stmt);
    }
  }

  /**
   * Runs the same SQL as deleteInvoiceAllPayment, so either call removes all payments of the
   * invoice.
   */
  @Override
  public void deletePaymentMode(final String invoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMode.acquire();
    int _argIndex = 1;
    if (invoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentMode.release(_stmt);
    }
  }

  /**
   * Removes only the header row from billinginvoice. Product lines, payments, discounts and IMEIs
   * for that id stay until their own delete methods are called.
   */
  @Override
  public void deleteInvoice(final String invoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoice.acquire();
    int _argIndex = 1;
    if (invoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoice.release(_stmt);
    }
  }

  /**
   * Removes all product lines whose invoice_id_ equals invoiceId. A null argument matches nothing.
   */
  @Override
  public void deleteProductBillingInvoice(final String invoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductBillingInvoice.acquire();
    int _argIndex = 1;
    if (invoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductBillingInvoice.release(_stmt);
    }
  }

  /**
   * Uses its own statement holder but the same SQL as deletePaymentMode.
   */
  @Override
  public void deleteInvoiceAllPayment(final String invoicedId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoiceAllPayment.acquire();
    int _argIndex = 1;
    if (invoicedId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, invoicedId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoiceAllPayment.release(_stmt);
    }
  }

  /**
   * Removes the offline copy of one bill by its local id.
   */
  @Override
  public void deleteInvoiceOffline(final String localInvoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoiceOffline.acquire();
    int _argIndex = 1;
    if (localInvoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localInvoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoiceOffline.release(_stmt);
    }
  }

  /**
   * With an argument, this deletes one sync mapping by its local id. The no-argument overload
   * below clears the table.
   */
  @Override
  public void deleteInvoiceSync(final String localInvoiceId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoiceSync.acquire();
    int _argIndex = 1;
    if (localInvoiceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localInvoiceId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoiceSync.release(_stmt);
    }
  }

  /**
   * Empties invoicesync completely.
   */
  @Override
  public void deleteInvoiceSync() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoiceSyncAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoiceSyncAll.release(_stmt);
    }
  }

  /**
   * Deletes every payment row, not only one invoice's. It shares its statement with
   * deleteAllInvoicePayment, so the two calls behave the same.
   */
  @Override
  public void deleteInvoicePayment() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoicePayment.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoicePayment.release(_stmt);
    }
  }

  /**
   * Clears every invoice header. Related tables are cleared by their own deleteAll methods.
   */
  @Override
  public void deleteAllBillingInvoice() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBillingInvoice.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBillingInvoice.release(_stmt);
    }
  }

  /**
   * Clears every product line of every invoice.
   */
  @Override
  public void deleteAllProductsBilling() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProductsBilling.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProductsBilling.release(_stmt);
    }
  }

  /**
   * Acquires the same statement holder as deleteInvoicePayment. Because acquire and release happen
   * within each call, the two methods can be used one after the other.
   */
  @Override
  public void deleteAllInvoicePayment() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoicePayment.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoicePayment.release(_stmt);
    }
  }

  /**
   * Removes every held bill.
   */
  @Override
  public void deleteAllHoldInvoice() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHoldInvoice.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHoldInvoice.release(_stmt);
    }
  }

  /**
   * Removes every discount row.
   */
  @Override
  public void deleteAllDiscount() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDiscount.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDiscount.release(_stmt);
    }
  }

  /**
   * Removes every IMEI or serial row.
   */
  @Override
  public void deleteAllImei() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllImei.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllImei.release(_stmt);
    }
  }

  /**
   * Removes every offline invoice.
   */
  @Override
  public void deleteAllInvoiceOffline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInvoiceOffline.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInvoiceOffline.release(_stmt);
    }
  }

  /**
   * Binds the int id directly, so the statement is never run with a NULL parameter. An id with no
   * row leaves the table unchanged.
   */
  @Override
  public void deleteSingleHoldInvoice(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleHoldInvoice.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleHoldInvoice.release(_stmt);
    }
  }

  /**
   * Empties the credit table. addCreditType can then refill it.
   */
  @Override
  public void deleteCredit() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCredit.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCredit.release(_stmt);
    }
  }

  /**
   * Empties the salesman table. addSales can then refill it.
   */
  @Override
  public void deleteSalesMan() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSalesMan.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSalesMan.release(_stmt);
    }
  }

  /**
   * Empties invoicetype, typically before addInvoiceTypes writes a fresh list.
   */
  @Override
  public void deleteInvoiceType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteInvoiceType.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteInvoiceType.release(_stmt);
    }
  }
}
