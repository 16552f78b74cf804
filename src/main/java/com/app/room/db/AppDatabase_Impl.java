/*
 * Opens and manages the app's SQLite database through Room at schema version 85, and hands out the
 * DAO objects the rest of the app uses to query it. createOpenHelper wraps a RoomOpenHelper whose
 * delegate does four jobs: it creates every table, index and full-text trigger on a fresh file,
 * drops them all on a destructive migration, removes and restores the triggers around migrations,
 * and checks the live schema against the expected one table by table. Each open turns on foreign
 * key enforcement and starts the invalidation tracker built by createInvalidationTracker, which
 * lists every table and maps the full-text table to its content table. clearAllTables empties all
 * tables in one transaction. The DAO getters build each DAO once, lazily, under a lock on this
 * object.
 */
package com.app.room.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.app.room.dao.BillingInvoiceDao;
import com.app.room.dao.BillingInvoiceDao_Impl;
import com.app.room.dao.BillingReadDao;
import com.app.room.dao.BillingReadDao_Impl;
import com.app.room.dao.CustomerDao;
import com.app.room.dao.CustomerDao_Impl;
import com.app.room.dao.InventoryDao;
import com.app.room.dao.InventoryDao_Impl;
import com.app.room.dao.InventoryWasteDao;
import com.app.room.dao.InventoryWasteDao_Impl;
import com.app.room.dao.ProductReadDao;
import com.app.room.dao.ProductReadDao_Impl;
import com.app.room.dao.ProductsDao;
import com.app.room.dao.ProductsDao_Impl;
import com.app.room.dao.StoreDao;
import com.app.room.dao.StoreDao_Impl;
import com.app.room.dao.SupplierDao;
import com.app.room.dao.SupplierDao_Impl;
import com.app.room.dao.SupplierReadDao;
import com.app.room.dao.SupplierReadDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The concrete database class that Room instantiates for AppDatabase. It owns one open helper and
 * one invalidation tracker, and caches one instance of each DAO. The table list appears four
 * times: in createAllTables, dropAllTables, the invalidation tracker and clearAllTables. It also
 * appears once more as the expected schema in onValidateSchema. A table added or renamed in one
 * place has to be changed in all of them, or creation, validation, change tracking and clearing
 * will disagree.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO instance, null until productsDao() first runs. It is volatile so that the unlocked
  // first read in the getter sees either null or a fully constructed object, never a half-built
  // one. That is what makes the double-checked locking in the getter sound.
  private volatile ProductsDao _productsDao;

  // Cached instance for productReadDao(). It follows the same lazy, volatile and double-checked
  // pattern as _productsDao, and the lock it shares with the other DAO fields is this database
  // object.
  private volatile ProductReadDao _productReadDao;

  // Cached instance for storeDao(). It stays null until the first call and is then reused for the
  // life of this database object.
  private volatile StoreDao _storeDao;

  // Cached instance returned by inventoryReadDao(). The getter's name differs from the field and
  // type names, so search by type when tracing its users.
  private volatile InventoryDao _inventoryDao;

  // Cached instance for billingInvoiceDao(). Every DAO field is independent, so creating one DAO
  // never creates another.
  private volatile BillingInvoiceDao _billingInvoiceDao;

  // Cached instance for billingReadDao(). It is created on first use with this database as its
  // only constructor argument.
  private volatile BillingReadDao _billingReadDao;

  // Cached instance returned by wasteDao(). The getter's name does not follow the type name
  // InventoryWasteDao.
  private volatile InventoryWasteDao _inventoryWasteDao;

  // Cached instance returned by grnSupplier(). That getter's name does not mention the type
  // SupplierDao.
  private volatile SupplierDao _supplierDao;

  // Cached instance returned by grnSupplierRead(). It is kept apart from _supplierDao, so the two
  // supplier DAOs are distinct objects.
  private volatile SupplierReadDao _supplierReadDao;

  // Cached instance for customerDao(). It is the last of the ten lazily built DAOs held by this
  // class.
  private volatile CustomerDao _customerDao;

  // Builds the SupportSQLiteOpenHelper that Room uses for every connection. The open callback
  // holds all the schema logic, and this helper is what getOpenHelper() later returns to
  // clearAllTables and the DAOs. Room calls this once while the database object is being
  // initialised, before any DAO runs a query.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 85 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file: on a fresh file it creates tables, on an older file it runs
    // migrations, and on an equal one it checks the stored identity hash. The two hash strings
    // passed after the delegate are the ones it compares against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(85) {
      // Runs only when RoomOpenHelper finds no schema: on a new file, or after dropAllTables
      // during a destructive migration. Every statement uses IF NOT EXISTS, so running it over
      // tables that already exist adds nothing and fails on nothing. The column lists must match
      // onValidateSchema exactly, or validation after a migration will fail on the first table
      // that differs.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The products table keys on ID, which is an INTEGER PRIMARY KEY and so an alias for the
        // SQLite rowid. Flags such as online and is_published are stored as NOT NULL integers. In
        // onValidateSchema each of these columns has a matching TableInfo.Column with the same
        // type and notNull flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`ID` INTEGER NOT NULL, `product_name` TEXT, `allow_quantity_below_zero` INTEGER NOT NULL, `image_url` TEXT, `multi_category` TEXT, `search_keywords` TEXT, `category` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `product_type` INTEGER NOT NULL, `created_date` INTEGER, `sku_code` TEXT, `tax_id` TEXT, `hsn_code_id` TEXT, `tax` REAL NOT NULL, `product_description` TEXT, `hsn_code` TEXT, `tax_type` INTEGER NOT NULL, `tax_percentage` TEXT, `weight` TEXT, `allow_price_change` INTEGER NOT NULL, `send_low_stock_alert` INTEGER NOT NULL, `online` INTEGER NOT NULL, `top_offer` INTEGER NOT NULL, `allow_discount` INTEGER NOT NULL, `track_inventory` INTEGER NOT NULL, `is_discountable` INTEGER NOT NULL, `is_published` INTEGER NOT NULL, `foodItem` TEXT, `display_order` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // A non-unique index on product_name. It must also appear in _indicesProducts in
        // onValidateSchema under the same name, because validation compares index names and
        // columns as well as table columns.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_product_name` ON `products` (`product_name`)");
        // The variants table is the parent of the foreign keys declared on GRN and GRNWaste. Both
        // reference variant_id, so its primary key column name must not change without changing
        // those clauses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `variants` (`variant_id` INTEGER NOT NULL, `product_id` INTEGER NOT NULL, `name` TEXT, `barcode` TEXT, `skucode` TEXT, PRIMARY KEY(`variant_id`))");
        // The pricestock table holds a variant_id as a plain integer with no foreign key clause.
        // SQLite therefore accepts any value there, even one with no matching variant.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pricestock` (`price_id` INTEGER NOT NULL, `variant_id` INTEGER NOT NULL, `cost` REAL NOT NULL, `sp` REAL NOT NULL, `mrp` REAL NOT NULL, `weight` REAL NOT NULL, `online_selling_price` REAL NOT NULL, `online_mrp` REAL NOT NULL, `batch_number` TEXT, `expiry` TEXT, `stock_quantity` REAL NOT NULL, PRIMARY KEY(`price_id`))");
        // HoldInvoice uses AUTOINCREMENT, so SQLite draws ids from its sqlite_sequence table and
        // never reuses the id of a deleted row. For example, after rows 1 to 3 are deleted the
        // next insert still gets 4. All of its other columns are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HoldInvoice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `products` TEXT, `imeis` TEXT, `payments` TEXT, `invoice` TEXT, `discount` TEXT)");
        // The invoicesync table is keyed by a text local invoice id. Because that key is TEXT, it
        // is not a rowid alias, and a separate rowid exists behind it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoicesync` (`invoice_id_local` TEXT NOT NULL, `invoice_id_original` TEXT, `sync_sequence` INTEGER NOT NULL, PRIMARY KEY(`invoice_id_local`))");
        // invoiceoffline keys on local_invoice_id. Its send_sms, send_wapp, send_print and
        // send_mail integers are nullable, unlike most flag columns in this schema, and
        // onValidateSchema expects them with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoiceoffline` (`local_invoice_id` TEXT NOT NULL, `send_sms` INTEGER, `send_wapp` INTEGER, `send_print` INTEGER, `sub_total` TEXT, `total` TEXT, `total_discount` TEXT, `total_tax` TEXT, `customer_gst` TEXT, `billingMode` TEXT, `customer_id` INTEGER, `salesman_id` INTEGER, `cardId` TEXT, `invoice_date` TEXT, `send_mail` INTEGER, `customer_phone` TEXT, `sales_phone` TEXT, `remarks` TEXT, `delivery_charge` TEXT, `offlineBillStatus` INTEGER NOT NULL, `gstNumber` TEXT, PRIMARY KEY(`local_invoice_id`))");
        // The primary key of tax_product is the third column, id, not the first. Column order has
        // no effect on validation because the expected columns are looked up by name in a map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tax_product` (`display_order` INTEGER NOT NULL, `percentage` TEXT, `id` INTEGER NOT NULL, `name` TEXT, `created_date` TEXT, PRIMARY KEY(`id`))");
        // The state table is a two-column lookup keyed by state_id. The customer, CustomerDetails,
        // City and store_settings tables all carry a state_id column, but none of them declares a
        // foreign key to this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`state_id` INTEGER NOT NULL, `state_name` TEXT, PRIMARY KEY(`state_id`))");
        // store_settings has thirty-eight columns keyed by store_id, mostly NOT NULL integer flags
        // plus nullable text details. The HashMap for its expected columns in onValidateSchema is
        // sized 38 to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store_settings` (`store_id` INTEGER NOT NULL, `business_type_id` INTEGER NOT NULL, `business_type_name` TEXT, `business_name` TEXT, `phone_number` TEXT, `phone_no_to_show_invoice` TEXT, `email` TEXT, `address` TEXT, `city_name` TEXT, `logo_url` TEXT, `pin_code` TEXT, `timezone` INTEGER NOT NULL, `tax_setting` INTEGER NOT NULL, `gst` TEXT, `show_images` INTEGER NOT NULL, `default_billing_option` INTEGER NOT NULL, `offline` INTEGER NOT NULL, `remarks` INTEGER NOT NULL, `delivery_charges` INTEGER NOT NULL, `track_inventory` INTEGER NOT NULL, `total_round` INTEGER NOT NULL, `local_sms` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `bank_name` TEXT, `bank_account_number` TEXT, `bank_ifsc` TEXT, `authorized_signatory_name` TEXT, `authorized_signatory_pan` TEXT, `version` TEXT, `is_active` INTEGER NOT NULL, `city_id` INTEGER NOT NULL, `city` TEXT, `state_id` INTEGER NOT NULL, `state` TEXT, `country_id` INTEGER NOT NULL, `country` TEXT, `currency` INTEGER NOT NULL, `business_category` TEXT, PRIMARY KEY(`store_id`))");
        // store_invoice_types keys on master_id. Unlike InvoiceType below, its is_default and
        // is_published columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `store_invoice_types` (`master_id` INTEGER NOT NULL, `master_name` TEXT, `master_display_order` INTEGER NOT NULL, `is_default` INTEGER NOT NULL, `is_published` INTEGER NOT NULL, PRIMARY KEY(`master_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_type` (`id` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `payment_mode` (`id` INTEGER NOT NULL, `name` TEXT, `is_active` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `show` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // GRN rows get AUTOINCREMENT ids in id_ and carry a foreign key from variantID to
        // variants.variant_id. SQLite enforces it only on connections where onOpen has turned
        // foreign_keys on. With ON DELETE NO ACTION, deleting a variant that GRN rows still
        // reference makes the statement fail, unless enforcement is deferred to commit as
        // clearAllTables does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GRN` (`id_` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `supplierID` INTEGER NOT NULL, `taxPercentage` TEXT, `variantID` INTEGER NOT NULL, `productID` INTEGER NOT NULL, `cost_price` REAL NOT NULL, `selling_price` REAL NOT NULL, `mrp` REAL NOT NULL, `quantity` REAL NOT NULL, `date` TEXT, `taxID` INTEGER NOT NULL, `stock` REAL NOT NULL, `tax_price` REAL NOT NULL, `batch` TEXT, `expiry_date` TEXT, FOREIGN KEY(`variantID`) REFERENCES `variants`(`variant_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This index on GRN.variantID lets SQLite find the GRN rows that reference a variant
        // without scanning the table. Without it, every change to variants would trigger a full
        // scan of GRN while checking the foreign key.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GRN_variantID` ON `GRN` (`variantID`)");
        // customer keys on a TEXT customer_id, while CustomerDetails keys on an INTEGER
        // customer_id. The two tables share column names but not key types, and no foreign key
        // links them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`customer_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `email` TEXT, `allow_promotions` TEXT, `isCheckEmail` INTEGER NOT NULL, `isCheckPhone` INTEGER NOT NULL, `city` TEXT, `state` TEXT, `address` TEXT, `pin_code` TEXT, `country` TEXT, `address_line_1` TEXT, `address_line_2` TEXT, `state_id` INTEGER NOT NULL, `gst_number` TEXT, `isSysc` INTEGER NOT NULL, PRIMARY KEY(`customer_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `addPriceStock` (`price_id` INTEGER NOT NULL, `variant_id` INTEGER NOT NULL, `cost` REAL NOT NULL, `sp` REAL NOT NULL, `mrp` REAL NOT NULL, `weight` REAL NOT NULL, `stock_quantity` REAL NOT NULL, `totalPrice` REAL NOT NULL, PRIMARY KEY(`price_id`))");
        // The BillingInvoice column current_date is also an SQL keyword, which is why every
        // identifier in these statements is wrapped in backticks. Without the quoting, SQLite
        // would read current_date as the current date expression rather than as a column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BillingInvoice` (`invoice_id` TEXT NOT NULL, `customer_id` TEXT, `current_date` INTEGER, `invoice_date` INTEGER, `payment_option` TEXT, `description` TEXT, `discountPer` TEXT, `delivery_charges` REAL NOT NULL, `discountPrice` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`invoice_id`))");
        // Each ProductBillingInvoice row carries an invoice_id_ text value that matches a
        // BillingInvoice.invoice_id only by value. No foreign key is declared, so deleting an
        // invoice does not delete or block its line rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductBillingInvoice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selectedID` INTEGER NOT NULL, `invoice_mrp_price` REAL NOT NULL, `invoice_selling_price` REAL NOT NULL, `invoice_cost_price` REAL NOT NULL, `discountAmount` REAL NOT NULL, `taxPercentage` TEXT, `billing_tax_id` INTEGER NOT NULL, `invoice_variant_ID` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `weightType` INTEGER NOT NULL, `ps_id` INTEGER NOT NULL, `prd_id` INTEGER NOT NULL, `invoice_id_` TEXT, `quantity` REAL NOT NULL, `batchNumber` TEXT, `expiry_date` TEXT)");
        // The invoice_payment column is named check, which is a reserved word in SQLite (table
        // CHECK constraints). The backticks let it be used as a plain column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice_payment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `payment_id` INTEGER NOT NULL, `invoice_id` TEXT, `amount` REAL NOT NULL, `name` TEXT, `check` INTEGER NOT NULL)");
        // Each imei row stores a pse_id integer and an invoice_no text. Neither has a foreign key,
        // so orphaned rows are possible.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `imei` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ime_no` TEXT, `serial_no` TEXT, `pse_id` INTEGER NOT NULL, `invoice_no` TEXT)");
        // The discount table keys on invoiceId, so each invoice id can have at most one discount
        // row. A second insert with the same id fails or replaces, depending on the conflict
        // strategy the DAO uses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discount` (`invoiceId` TEXT NOT NULL, `discountPer` TEXT, `discountPrice` TEXT, `charges` TEXT, `remarks` TEXT, `paymentModeID` INTEGER NOT NULL, `coupon_code` TEXT, `maximum_discount` TEXT, `title` TEXT, PRIMARY KEY(`invoiceId`))");
        // In InvoiceType, is_default and is_published are nullable integers. onValidateSchema
        // expects them with notNull false, which differs from the same names in
        // store_invoice_types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InvoiceType` (`master_id` INTEGER NOT NULL, `master_name` TEXT, `master_image` TEXT, `master_display_order` INTEGER NOT NULL, `last_updated` TEXT, `is_default` INTEGER, `is_published` INTEGER, PRIMARY KEY(`master_id`))");
        // In GRNWaste, variantID is both the primary key and a foreign key to variants. That
        // allows at most one waste row per variant, and the variant must exist while foreign key
        // enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GRNWaste` (`variantID` INTEGER NOT NULL, `productID` INTEGER NOT NULL, `cost_price` REAL NOT NULL, `selling_price` REAL NOT NULL, `mrp` REAL NOT NULL, `date` TEXT, `taxID` TEXT, `stock` REAL NOT NULL, `tax_price` REAL NOT NULL, `expiry_date` TEXT, `isDamage` INTEGER NOT NULL, `taxPercentage` TEXT, PRIMARY KEY(`variantID`), FOREIGN KEY(`variantID`) REFERENCES `variants`(`variant_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // supplierInvoice keys on a text supplierid, which is not the first column. Every other
        // column, including isSysc, is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supplierInvoice` (`store_id` TEXT, `supplierid` TEXT NOT NULL, `legal_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `landline` TEXT, `email` TEXT, `address` TEXT, `city_id` TEXT, `pin_code` TEXT, `gst_number` TEXT, `is_active` TEXT, `last_updated` TEXT, `created_date` TEXT, `is_deleted` TEXT, `business_type` TEXT, `remarks` TEXT, `isSysc` INTEGER, PRIMARY KEY(`supplierid`))");
        // The Credit table keys on a text id and stores availableBalance as text, not as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Credit` (`id` TEXT NOT NULL, `name` TEXT, `isActive` TEXT, `availableBalance` TEXT, PRIMARY KEY(`id`))");
        // SalesMan keys on a text salesman_id. Its amount is text and its isSysc is a nullable
        // integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SalesMan` (`salesman_id` TEXT NOT NULL, `salesman_name` TEXT, `salesman_phone_number` TEXT, `is_active` TEXT, `created_date` TEXT, `amount` TEXT, `isSysc` INTEGER, PRIMARY KEY(`salesman_id`))");
        // The BusinessType table is a small text-keyed table of id, name and image.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BusinessType` (`id` TEXT NOT NULL, `name` TEXT, `image` TEXT, PRIMARY KEY(`id`))");
        // ProductPages keys on an integer pageNo and stores a text flag alongside each page
        // number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductPages` (`pageNo` INTEGER NOT NULL, `flag` TEXT, PRIMARY KEY(`pageNo`))");
        // GrnSupplier keys on an integer id. Its country_id and state_id are stored as text here,
        // unlike the integer state_id used by other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GrnSupplier` (`id` INTEGER NOT NULL, `legal_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `landline` TEXT, `email` TEXT, `address` TEXT, `country_id` TEXT, `state_id` TEXT, `city` TEXT, `pin_code` TEXT, `gst_number` TEXT, PRIMARY KEY(`id`))");
        // The SupplierProduct table has an AUTOINCREMENT id and another backtick-quoted check
        // column, for the same keyword reason as in invoice_payment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SupplierProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `prd_id` INTEGER NOT NULL, `supplier_id` INTEGER NOT NULL, `productName` TEXT, `check` INTEGER NOT NULL)");
        // Each City row holds a state_id. It is NOT NULL but has no foreign key to the state
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`city_id` INTEGER NOT NULL, `name` TEXT, `state_id` INTEGER NOT NULL, PRIMARY KEY(`city_id`))");
        // The CategoryTable table uses AUTOINCREMENT on category_id and stores its flags as NOT
        // NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryTable` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_order` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `is_published` INTEGER NOT NULL, `is_Online` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `categoryStatus` INTEGER NOT NULL)");
        // A non-unique index on CategoryTable.name. It is mirrored in _indicesCategoryTable and
        // must keep the same name for validation to pass.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CategoryTable_name` ON `CategoryTable` (`name`)");
        // UserPermissionTable rows key on id and hold a NOT NULL integer status next to nullable
        // text fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserPermissionTable` (`id` INTEGER NOT NULL, `button` TEXT, `status` INTEGER NOT NULL, `name` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
        // TableLocationsRestaurants is a small lookup of id, name and display order.
        // TableOfRestaurants.location_id holds matching ids, but without a foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TableLocationsRestaurants` (`id` INTEGER NOT NULL, `name` TEXT, `display_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // In TableOfRestaurants, every column except name is a NOT NULL integer, including
        // store_id, seat_capacity and location_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TableOfRestaurants` (`id` INTEGER NOT NULL, `name` TEXT, `store_id` INTEGER NOT NULL, `seat_capacity` INTEGER NOT NULL, `display_order` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `is_published` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // StaffUsersTable stores each user's permissions as one text column, permissionJson,
        // rather than as rows in another table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaffUsersTable` (`id` INTEGER NOT NULL, `userName` TEXT, `emailID` TEXT, `phoneNumber` TEXT, `permissionJson` TEXT, `empCode` TEXT, PRIMARY KEY(`id`))");
        // CustomerDetails is the content table behind the full-text table below. Its customer_id
        // is an INTEGER PRIMARY KEY and therefore the same value as the row's rowid. For example,
        // a customer inserted with customer_id 7 has rowid 7, and its search index entry gets
        // docid 7.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomerDetails` (`customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `gender` TEXT, `date_of_birth` TEXT, `date_of_anniversary` TEXT, `email` TEXT, `allow_promotions` INTEGER, `city` TEXT, `state` TEXT, `address` TEXT, `pin_code` TEXT, `country` TEXT, `address_line_1` TEXT, `address_line_2` TEXT, `gst_number` TEXT, `tags` TEXT, `state_id` INTEGER NOT NULL, `existingCustomer` INTEGER NOT NULL, `balance` REAL NOT NULL, PRIMARY KEY(`customer_id`))");
        // CustomerDataFTS is an FTS4 table with content set to CustomerDetails. It keeps only the
        // search index and reads column values from CustomerDetails, matching rows by docid equals
        // rowid. It is not filled automatically: the four triggers that follow keep the index in
        // step with every insert, update and delete on CustomerDetails.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `CustomerDataFTS` USING FTS4(`customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `email` TEXT, `state_id` INTEGER NOT NULL, `existingCustomer` INTEGER NOT NULL, `balance` REAL NOT NULL, content=`CustomerDetails`)");
        // Before a CustomerDetails row is updated, this trigger removes that row's index entry. It
        // runs BEFORE the update so the entry is removed while the content row still holds the
        // values the index was built from.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_BEFORE_UPDATE BEFORE UPDATE ON `CustomerDetails` BEGIN DELETE FROM `CustomerDataFTS` WHERE `docid`=OLD.`rowid`; END");
        // Before a CustomerDetails row is deleted, this trigger removes its index entry, for the
        // same reason. Once the row is gone, the index could no longer be cleaned using its
        // values.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_BEFORE_DELETE BEFORE DELETE ON `CustomerDetails` BEGIN DELETE FROM `CustomerDataFTS` WHERE `docid`=OLD.`rowid`; END");
        // After an update, this trigger re-adds the row to the index from the NEW values, under
        // docid NEW.rowid. Together with the BEFORE UPDATE trigger, this gives a
        // delete-then-insert pair for every changed row.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_AFTER_UPDATE AFTER UPDATE ON `CustomerDetails` BEGIN INSERT INTO `CustomerDataFTS`(`docid`, `customer_id`, `first_name`, `last_name`, `full_name`, `phone_number`, `email`, `state_id`, `existingCustomer`, `balance`) VALUES (NEW.`rowid`, NEW.`customer_id`, NEW.`first_name`, NEW.`last_name`, NEW.`full_name`, NEW.`phone_number`, NEW.`email`, NEW.`state_id`, NEW.`existingCustomer`, NEW.`balance`); END");
        // After an insert, this trigger indexes the new row under its rowid. Only the nine columns
        // listed in the FTS table are indexed, so fields such as address or tags are not
        // searchable through CustomerDataFTS.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_AFTER_INSERT AFTER INSERT ON `CustomerDetails` BEGIN INSERT INTO `CustomerDataFTS`(`docid`, `customer_id`, `first_name`, `last_name`, `full_name`, `phone_number`, `email`, `state_id`, `existingCustomer`, `balance`) VALUES (NEW.`rowid`, NEW.`customer_id`, NEW.`first_name`, NEW.`last_name`, NEW.`full_name`, NEW.`phone_number`, NEW.`email`, NEW.`state_id`, NEW.`existingCustomer`, NEW.`balance`); END");
        // YoutubeTutorial_Table has an AUTOINCREMENT id and stores screen_name, category, link and
        // topic as text, with a NOT NULL display_order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `YoutubeTutorial_Table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screen_name` TEXT, `category` TEXT, `link` TEXT, `topic` TEXT, `display_order` INTEGER NOT NULL)");
        // SubscriptionPermissionTable rows get AUTOINCREMENT ids. permission_name is not unique,
        // so the same permission may appear for several subscription names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SubscriptionPermissionTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `permission_name` TEXT, `subscription_name` TEXT, `has_permission` INTEGER NOT NULL)");
        // A non-unique index on SubscriptionPermissionTable.permission_name, mirrored in
        // _indicesSubscriptionPermissionTable during validation.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SubscriptionPermissionTable_permission_name` ON `SubscriptionPermissionTable` (`permission_name`)");
        // subscription_permission is the only table whose primary key column, id, is nullable.
        // Every one of its columns can hold NULL, and onValidateSchema expects id with notNull
        // false and primary key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_permission` (`id` INTEGER, `name` TEXT, `description` TEXT, `image` TEXT, `videoUrl` TEXT, `newFeature` INTEGER, `field1` TEXT, `field2` TEXT, `displayOrder` INTEGER, `active` INTEGER, PRIMARY KEY(`id`))");
        // product_category_map holds one row per product and category pairing, with its own
        // AUTOINCREMENT ID. No uniqueness rule stops the same pair from being stored twice.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product_category_map` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productID` INTEGER NOT NULL, `categoryID` INTEGER NOT NULL, `categoryName` TEXT)");
        // room_master_table holds Room's own record of which schema this file was built with. It
        // is created here like any other table and is never dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row with the fixed id 42 stores the identity hash. The hash is the same literal
        // passed as the first hash argument to RoomOpenHelper, which reads the row on open to
        // confirm the file matches this schema. INSERT OR REPLACE overwrites the row when
        // createAllTables runs again after a destructive migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '840a71b2086e8c502b69cb2766208f26')");
      }

      // Called by RoomOpenHelper on a destructive migration, before createAllTables rebuilds
      // everything, so all stored rows are lost. Indices and the CustomerDetails triggers are not
      // dropped one by one: SQLite removes them together with the tables they belong to.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `products`");
        _db.execSQL("DROP TABLE IF EXISTS `variants`");
        _db.execSQL("DROP TABLE IF EXISTS `pricestock`");
        _db.execSQL("DROP TABLE IF EXISTS `HoldInvoice`");
        _db.execSQL("DROP TABLE IF EXISTS `invoicesync`");
        _db.execSQL("DROP TABLE IF EXISTS `invoiceoffline`");
        _db.execSQL("DROP TABLE IF EXISTS `tax_product`");
        _db.execSQL("DROP TABLE IF EXISTS `state`");
        _db.execSQL("DROP TABLE IF EXISTS `store_settings`");
        _db.execSQL("DROP TABLE IF EXISTS `store_invoice_types`");
        _db.execSQL("DROP TABLE IF EXISTS `product_type`");
        _db.execSQL("DROP TABLE IF EXISTS `payment_mode`");
        _db.execSQL("DROP TABLE IF EXISTS `GRN`");
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `addPriceStock`");
        _db.execSQL("DROP TABLE IF EXISTS `BillingInvoice`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductBillingInvoice`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice_payment`");
        _db.execSQL("DROP TABLE IF EXISTS `imei`");
        _db.execSQL("DROP TABLE IF EXISTS `discount`");
        _db.execSQL("DROP TABLE IF EXISTS `InvoiceType`");
        _db.execSQL("DROP TABLE IF EXISTS `GRNWaste`");
        _db.execSQL("DROP TABLE IF EXISTS `supplierInvoice`");
        _db.execSQL("DROP TABLE IF EXISTS `Credit`");
        _db.execSQL("DROP TABLE IF EXISTS `SalesMan`");
        _db.execSQL("DROP TABLE IF EXISTS `BusinessType`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductPages`");
        _db.execSQL("DROP TABLE IF EXISTS `GrnSupplier`");
        _db.execSQL("DROP TABLE IF EXISTS `SupplierProduct`");
        _db.execSQL("DROP TABLE IF EXISTS `City`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UserPermissionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TableLocationsRestaurants`");
        _db.execSQL("DROP TABLE IF EXISTS `TableOfRestaurants`");
        _db.execSQL("DROP TABLE IF EXISTS `StaffUsersTable`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomerDetails`");
        // The full-text table is dropped after its content table. The triggers that wrote to it
        // were attached to CustomerDetails and are already gone at this point.
        _db.execSQL("DROP TABLE IF EXISTS `CustomerDataFTS`");
        _db.execSQL("DROP TABLE IF EXISTS `YoutubeTutorial_Table`");
        _db.execSQL("DROP TABLE IF EXISTS `SubscriptionPermissionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_permission`");
        _db.execSQL("DROP TABLE IF EXISTS `product_category_map`");
        // mCallbacks holds the callbacks added on the database builder and may be null when none
        // were added. Each callback's onDestructiveMigration runs after all tables are dropped, in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a brand-new file, after createAllTables, so the builder's callbacks can seed
      // data into empty tables. It does not run after a destructive migration.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The loop reads the list size once into _size and visits callbacks in the order they were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step. The order matters: mDatabase is set
      // first, then foreign keys are turned on, then invalidation tracking starts, and user
      // callbacks run last, so they see a fully prepared connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection on the RoomDatabase so the base class has it from this point
        // on.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line, the
        // GRN and GRNWaste references to variants would not be checked at all.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that writes to tracked tables can
        // notify observers. It must run on every open because each connection needs its own
        // tracking setup.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // The builder's onOpen callbacks run last, with foreign keys and invalidation tracking
            // already active.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration. It drops every Room full-text sync trigger, so that migrations
      // can rebuild or copy CustomerDetails without the triggers writing to CustomerDataFTS
      // mid-change.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // DBUtil finds the triggers by their room_fts_content_sync_ name prefix. That is why the
        // trigger names in createAllTables and onPostMigrate must keep that prefix.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Restores the four sync triggers after migrations finish. The statements must stay
      // identical to those in createAllTables, otherwise a migrated file and a freshly created
      // file would index customers differently.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // BEFORE UPDATE is restored first here. Each statement uses IF NOT EXISTS, so a trigger
        // that a migration already recreated is left as it is.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_BEFORE_UPDATE BEFORE UPDATE ON `CustomerDetails` BEGIN DELETE FROM `CustomerDataFTS` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_BEFORE_DELETE BEFORE DELETE ON `CustomerDetails` BEGIN DELETE FROM `CustomerDataFTS` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_AFTER_UPDATE AFTER UPDATE ON `CustomerDetails` BEGIN INSERT INTO `CustomerDataFTS`(`docid`, `customer_id`, `first_name`, `last_name`, `full_name`, `phone_number`, `email`, `state_id`, `existingCustomer`, `balance`) VALUES (NEW.`rowid`, NEW.`customer_id`, NEW.`first_name`, NEW.`last_name`, NEW.`full_name`, NEW.`phone_number`, NEW.`email`, NEW.`state_id`, NEW.`existingCustomer`, NEW.`balance`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_CustomerDataFTS_AFTER_INSERT AFTER INSERT ON `CustomerDetails` BEGIN INSERT INTO `CustomerDataFTS`(`docid`, `customer_id`, `first_name`, `last_name`, `full_name`, `phone_number`, `email`, `state_id`, `existingCustomer`, `balance`) VALUES (NEW.`rowid`, NEW.`customer_id`, NEW.`first_name`, NEW.`last_name`, NEW.`full_name`, NEW.`phone_number`, NEW.`email`, NEW.`state_id`, NEW.`existingCustomer`, NEW.`balance`); END");
      }

      // Builds the expected shape of each table in turn, reads the actual shape from the file, and
      // returns a failing result at the first table that differs. The message names the table and
      // its entity class, then prints both shapes. When this check fails after a migration,
      // RoomOpenHelper throws an IllegalStateException with the message, so a migration that
      // forgets a column stops the app at open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its column count, here 29. Each Column is built from its name,
        // type, notNull flag, primary key position (1 for the first key column, 0 for columns
        // outside the key), a default value (null here) and its origin.
        final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<String, TableInfo.Column>(29);
        // ID is expected as INTEGER, NOT NULL, and position 1 of the primary key. It must agree
        // with PRIMARY KEY(`ID`) in createAllTables.
        _columnsProducts.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("allow_quantity_below_zero", new TableInfo.Column("allow_quantity_below_zero", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("multi_category", new TableInfo.Column("multi_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("search_keywords", new TableInfo.Column("search_keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("created_date", new TableInfo.Column("created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("sku_code", new TableInfo.Column("sku_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tax_id", new TableInfo.Column("tax_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("hsn_code_id", new TableInfo.Column("hsn_code_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tax", new TableInfo.Column("tax", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("product_description", new TableInfo.Column("product_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("hsn_code", new TableInfo.Column("hsn_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tax_type", new TableInfo.Column("tax_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("tax_percentage", new TableInfo.Column("tax_percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("allow_price_change", new TableInfo.Column("allow_price_change", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("send_low_stock_alert", new TableInfo.Column("send_low_stock_alert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("top_offer", new TableInfo.Column("top_offer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("allow_discount", new TableInfo.Column("allow_discount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("track_inventory", new TableInfo.Column("track_inventory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_discountable", new TableInfo.Column("is_discountable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("is_published", new TableInfo.Column("is_published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("foodItem", new TableInfo.Column("foodItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProducts.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The products table declares no foreign keys, so the expected set is empty. A foreign key
        // added to the table without being added here would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<TableInfo.ForeignKey>(0);
        // The expected index set holds the one index created alongside the products table.
        final HashSet<TableInfo.Index> _indicesProducts = new HashSet<TableInfo.Index>(1);
        // The second argument, false, marks the index as non-unique. It must match CREATE INDEX
        // (not CREATE UNIQUE INDEX) in createAllTables.
        _indicesProducts.add(new TableInfo.Index("index_products_product_name", false, Arrays.asList("product_name")));
        final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
        final TableInfo _existingProducts = TableInfo.read(_db, "products");
        // TableInfo equality compares the table name, each column's name, type, nullability and
        // primary key position, and the foreign key and index sets. Column order in the table does
        // not matter.
        if (! _infoProducts.equals(_existingProducts)) {
          // The text in parentheses is the entity class name and is used only in the message.
          // Changing it does not affect which tables pass.
          return new RoomOpenHelper.ValidationResult(false, "products(com.app.room.db.table.Products).\n"
                  + " Expected:\n" + _infoProducts + "\n"
                  + " Found:\n" + _existingProducts);
        }
        // The expected shape of variants: five columns keyed by variant_id, with no foreign keys
        // and no indices of its own, even though GRN and GRNWaste point at it.
        final HashMap<String, TableInfo.Column> _columnsVariants = new HashMap<String, TableInfo.Column>(5);
        _columnsVariants.put("variant_id", new TableInfo.Column("variant_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariants.put("product_id", new TableInfo.Column("product_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariants.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariants.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVariants.put("skucode", new TableInfo.Column("skucode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVariants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVariants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVariants = new TableInfo("variants", _columnsVariants, _foreignKeysVariants, _indicesVariants);
        final TableInfo _existingVariants = TableInfo.read(_db, "variants");
        if (! _infoVariants.equals(_existingVariants)) {
          return new RoomOpenHelper.ValidationResult(false, "variants(com.app.room.db.table.Variants).\n"
                  + " Expected:\n" + _infoVariants + "\n"
                  + " Found:\n" + _existingVariants);
        }
        // The expected shape of pricestock: eleven columns, all numeric ones NOT NULL REAL, and
        // batch_number and expiry as nullable text.
        final HashMap<String, TableInfo.Column> _columnsPricestock = new HashMap<String, TableInfo.Column>(11);
        _columnsPricestock.put("price_id", new TableInfo.Column("price_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("variant_id", new TableInfo.Column("variant_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("sp", new TableInfo.Column("sp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("online_selling_price", new TableInfo.Column("online_selling_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("online_mrp", new TableInfo.Column("online_mrp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("batch_number", new TableInfo.Column("batch_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("expiry", new TableInfo.Column("expiry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPricestock.put("stock_quantity", new TableInfo.Column("stock_quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPricestock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPricestock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPricestock = new TableInfo("pricestock", _columnsPricestock, _foreignKeysPricestock, _indicesPricestock);
        final TableInfo _existingPricestock = TableInfo.read(_db, "pricestock");
        if (! _infoPricestock.equals(_existingPricestock)) {
          return new RoomOpenHelper.ValidationResult(false, "pricestock(com.app.room.db.table.PriceStock).\n"
                  + " Expected:\n" + _infoPricestock + "\n"
                  + " Found:\n" + _existingPricestock);
        }
        // HoldInvoice's id is expected as a NOT NULL INTEGER key. The Column has no autoincrement
        // argument, so this check does not look at whether the table uses AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsHoldInvoice = new HashMap<String, TableInfo.Column>(6);
        _columnsHoldInvoice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoldInvoice.put("products", new TableInfo.Column("products", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoldInvoice.put("imeis", new TableInfo.Column("imeis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoldInvoice.put("payments", new TableInfo.Column("payments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoldInvoice.put("invoice", new TableInfo.Column("invoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoldInvoice.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHoldInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHoldInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHoldInvoice = new TableInfo("HoldInvoice", _columnsHoldInvoice, _foreignKeysHoldInvoice, _indicesHoldInvoice);
        final TableInfo _existingHoldInvoice = TableInfo.read(_db, "HoldInvoice");
        if (! _infoHoldInvoice.equals(_existingHoldInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "HoldInvoice(com.app.room.db.table.HoldInvoice).\n"
                  + " Expected:\n" + _infoHoldInvoice + "\n"
                  + " Found:\n" + _existingHoldInvoice);
        }
        // invoicesync expects a TEXT primary key that is NOT NULL, and sync_sequence as a NOT NULL
        // integer.
        final HashMap<String, TableInfo.Column> _columnsInvoicesync = new HashMap<String, TableInfo.Column>(3);
        _columnsInvoicesync.put("invoice_id_local", new TableInfo.Column("invoice_id_local", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicesync.put("invoice_id_original", new TableInfo.Column("invoice_id_original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicesync.put("sync_sequence", new TableInfo.Column("sync_sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoicesync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoicesync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoicesync = new TableInfo("invoicesync", _columnsInvoicesync, _foreignKeysInvoicesync, _indicesInvoicesync);
        final TableInfo _existingInvoicesync = TableInfo.read(_db, "invoicesync");
        if (! _infoInvoicesync.equals(_existingInvoicesync)) {
          return new RoomOpenHelper.ValidationResult(false, "invoicesync(com.app.room.db.table.InvoiceSyncBeans).\n"
                  + " Expected:\n" + _infoInvoicesync + "\n"
                  + " Found:\n" + _existingInvoicesync);
        }
        // invoiceoffline has twenty-one expected columns. All are nullable except local_invoice_id
        // and offlineBillStatus, which carry notNull true.
        final HashMap<String, TableInfo.Column> _columnsInvoiceoffline = new HashMap<String, TableInfo.Column>(21);
        _columnsInvoiceoffline.put("local_invoice_id", new TableInfo.Column("local_invoice_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("send_sms", new TableInfo.Column("send_sms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("send_wapp", new TableInfo.Column("send_wapp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("send_print", new TableInfo.Column("send_print", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("sub_total", new TableInfo.Column("sub_total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("total", new TableInfo.Column("total", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("total_discount", new TableInfo.Column("total_discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("total_tax", new TableInfo.Column("total_tax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("customer_gst", new TableInfo.Column("customer_gst", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("billingMode", new TableInfo.Column("billingMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("salesman_id", new TableInfo.Column("salesman_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("invoice_date", new TableInfo.Column("invoice_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("send_mail", new TableInfo.Column("send_mail", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("sales_phone", new TableInfo.Column("sales_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("delivery_charge", new TableInfo.Column("delivery_charge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("offlineBillStatus", new TableInfo.Column("offlineBillStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceoffline.put("gstNumber", new TableInfo.Column("gstNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceoffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceoffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceoffline = new TableInfo("invoiceoffline", _columnsInvoiceoffline, _foreignKeysInvoiceoffline, _indicesInvoiceoffline);
        final TableInfo _existingInvoiceoffline = TableInfo.read(_db, "invoiceoffline");
        if (! _infoInvoiceoffline.equals(_existingInvoiceoffline)) {
          return new RoomOpenHelper.ValidationResult(false, "invoiceoffline(com.app.room.db.table.InvoiceOfflineBeans).\n"
                  + " Expected:\n" + _infoInvoiceoffline + "\n"
                  + " Found:\n" + _existingInvoiceoffline);
        }
        // The expected tax_product columns are put into the map in the same order as the CREATE
        // statement, with id third, though the order does not affect the lookup by name.
        final HashMap<String, TableInfo.Column> _columnsTaxProduct = new HashMap<String, TableInfo.Column>(5);
        _columnsTaxProduct.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxProduct.put("percentage", new TableInfo.Column("percentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxProduct.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaxProduct.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaxProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaxProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaxProduct = new TableInfo("tax_product", _columnsTaxProduct, _foreignKeysTaxProduct, _indicesTaxProduct);
        final TableInfo _existingTaxProduct = TableInfo.read(_db, "tax_product");
        if (! _infoTaxProduct.equals(_existingTaxProduct)) {
          // The entity class named in this message lives in a different package from most others.
          // This has no effect on the check itself.
          return new RoomOpenHelper.ValidationResult(false, "tax_product(com.app.beans.ProductTaxBeans).\n"
                  + " Expected:\n" + _infoTaxProduct + "\n"
                  + " Found:\n" + _existingTaxProduct);
        }
        // The state table is expected to have just two columns, keyed by state_id.
        final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(2);
        _columnsState.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsState.put("state_name", new TableInfo.Column("state_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoState = new TableInfo("state", _columnsState, _foreignKeysState, _indicesState);
        final TableInfo _existingState = TableInfo.read(_db, "state");
        if (! _infoState.equals(_existingState)) {
          return new RoomOpenHelper.ValidationResult(false, "state(com.app.room.db.table.State).\n"
                  + " Expected:\n" + _infoState + "\n"
                  + " Found:\n" + _existingState);
        }
        // The map for store_settings is sized 38, one slot per column. Adding a column to the
        // table means adding one put here and raising this size to keep them matched.
        final HashMap<String, TableInfo.Column> _columnsStoreSettings = new HashMap<String, TableInfo.Column>(38);
        _columnsStoreSettings.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("business_type_id", new TableInfo.Column("business_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("business_type_name", new TableInfo.Column("business_type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("business_name", new TableInfo.Column("business_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("phone_no_to_show_invoice", new TableInfo.Column("phone_no_to_show_invoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("timezone", new TableInfo.Column("timezone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("tax_setting", new TableInfo.Column("tax_setting", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("gst", new TableInfo.Column("gst", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("show_images", new TableInfo.Column("show_images", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("default_billing_option", new TableInfo.Column("default_billing_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("remarks", new TableInfo.Column("remarks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("delivery_charges", new TableInfo.Column("delivery_charges", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("track_inventory", new TableInfo.Column("track_inventory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("total_round", new TableInfo.Column("total_round", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("local_sms", new TableInfo.Column("local_sms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("bank_account_number", new TableInfo.Column("bank_account_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("bank_ifsc", new TableInfo.Column("bank_ifsc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("authorized_signatory_name", new TableInfo.Column("authorized_signatory_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("authorized_signatory_pan", new TableInfo.Column("authorized_signatory_pan", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("currency", new TableInfo.Column("currency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreSettings.put("business_category", new TableInfo.Column("business_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreSettings = new TableInfo("store_settings", _columnsStoreSettings, _foreignKeysStoreSettings, _indicesStoreSettings);
        final TableInfo _existingStoreSettings = TableInfo.read(_db, "store_settings");
        if (! _infoStoreSettings.equals(_existingStoreSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "store_settings(com.app.room.db.table.StoreSettings).\n"
                  + " Expected:\n" + _infoStoreSettings + "\n"
                  + " Found:\n" + _existingStoreSettings);
        }
        // store_invoice_types expects is_default and is_published with notNull true, matching the
        // CREATE statement for that table.
        final HashMap<String, TableInfo.Column> _columnsStoreInvoiceTypes = new HashMap<String, TableInfo.Column>(5);
        _columnsStoreInvoiceTypes.put("master_id", new TableInfo.Column("master_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreInvoiceTypes.put("master_name", new TableInfo.Column("master_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreInvoiceTypes.put("master_display_order", new TableInfo.Column("master_display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreInvoiceTypes.put("is_default", new TableInfo.Column("is_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoreInvoiceTypes.put("is_published", new TableInfo.Column("is_published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoreInvoiceTypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoreInvoiceTypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoreInvoiceTypes = new TableInfo("store_invoice_types", _columnsStoreInvoiceTypes, _foreignKeysStoreInvoiceTypes, _indicesStoreInvoiceTypes);
        final TableInfo _existingStoreInvoiceTypes = TableInfo.read(_db, "store_invoice_types");
        if (! _infoStoreInvoiceTypes.equals(_existingStoreInvoiceTypes)) {
          return new RoomOpenHelper.ValidationResult(false, "store_invoice_types(com.app.room.db.table.StoreInvoice).\n"
                  + " Expected:\n" + _infoStoreInvoiceTypes + "\n"
                  + " Found:\n" + _existingStoreInvoiceTypes);
        }
        // The expected product_type columns are id, display_order and is_active as NOT NULL
        // integers, with name as nullable text.
        final HashMap<String, TableInfo.Column> _columnsProductType = new HashMap<String, TableInfo.Column>(4);
        _columnsProductType.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductType.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductType.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductType = new TableInfo("product_type", _columnsProductType, _foreignKeysProductType, _indicesProductType);
        final TableInfo _existingProductType = TableInfo.read(_db, "product_type");
        if (! _infoProductType.equals(_existingProductType)) {
          return new RoomOpenHelper.ValidationResult(false, "product_type(com.app.room.db.table.ProductType).\n"
                  + " Expected:\n" + _infoProductType + "\n"
                  + " Found:\n" + _existingProductType);
        }
        // payment_mode expects a NOT NULL integer show column next to is_active and display_order.
        final HashMap<String, TableInfo.Column> _columnsPaymentMode = new HashMap<String, TableInfo.Column>(5);
        _columnsPaymentMode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMode.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMode.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentMode.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentMode = new TableInfo("payment_mode", _columnsPaymentMode, _foreignKeysPaymentMode, _indicesPaymentMode);
        final TableInfo _existingPaymentMode = TableInfo.read(_db, "payment_mode");
        if (! _infoPaymentMode.equals(_existingPaymentMode)) {
          return new RoomOpenHelper.ValidationResult(false, "payment_mode(com.app.room.db.table.PaymentMode).\n"
                  + " Expected:\n" + _infoPaymentMode + "\n"
                  + " Found:\n" + _existingPaymentMode);
        }
        // The GRN check covers fifteen columns, one foreign key and one index. All three parts
        // must match the live table.
        final HashMap<String, TableInfo.Column> _columnsGRN = new HashMap<String, TableInfo.Column>(15);
        _columnsGRN.put("id_", new TableInfo.Column("id_", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("supplierID", new TableInfo.Column("supplierID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("taxPercentage", new TableInfo.Column("taxPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("variantID", new TableInfo.Column("variantID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("productID", new TableInfo.Column("productID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("cost_price", new TableInfo.Column("cost_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("selling_price", new TableInfo.Column("selling_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("taxID", new TableInfo.Column("taxID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("stock", new TableInfo.Column("stock", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("tax_price", new TableInfo.Column("tax_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("batch", new TableInfo.Column("batch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRN.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGRN = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, then the local and referenced column lists. Both actions are NO ACTION, matching
        // the GRN clause in createAllTables.
        _foreignKeysGRN.add(new TableInfo.ForeignKey("variants", "NO ACTION", "NO ACTION", Arrays.asList("variantID"), Arrays.asList("variant_id")));
        final HashSet<TableInfo.Index> _indicesGRN = new HashSet<TableInfo.Index>(1);
        // The GRN index is expected by its exact name, index_GRN_variantID, on the single column
        // variantID.
        _indicesGRN.add(new TableInfo.Index("index_GRN_variantID", false, Arrays.asList("variantID")));
        final TableInfo _infoGRN = new TableInfo("GRN", _columnsGRN, _foreignKeysGRN, _indicesGRN);
        final TableInfo _existingGRN = TableInfo.read(_db, "GRN");
        if (! _infoGRN.equals(_existingGRN)) {
          return new RoomOpenHelper.ValidationResult(false, "GRN(com.app.room.db.table.Grn).\n"
                  + " Expected:\n" + _infoGRN + "\n"
                  + " Found:\n" + _existingGRN);
        }
        // The customer table expects customer_id as a NOT NULL TEXT primary key. That is the key
        // type that differs from CustomerDetails.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(19);
        _columnsCustomer.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("allow_promotions", new TableInfo.Column("allow_promotions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isCheckEmail", new TableInfo.Column("isCheckEmail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isCheckPhone", new TableInfo.Column("isCheckPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("address_line_1", new TableInfo.Column("address_line_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("address_line_2", new TableInfo.Column("address_line_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("gst_number", new TableInfo.Column("gst_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomer.put("isSysc", new TableInfo.Column("isSysc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        if (! _infoCustomer.equals(_existingCustomer)) {
          return new RoomOpenHelper.ValidationResult(false, "customer(com.app.beans.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // addPriceStock expects eight columns, including a NOT NULL REAL totalPrice that
        // pricestock does not have.
        final HashMap<String, TableInfo.Column> _columnsAddPriceStock = new HashMap<String, TableInfo.Column>(8);
        _columnsAddPriceStock.put("price_id", new TableInfo.Column("price_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("variant_id", new TableInfo.Column("variant_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("cost", new TableInfo.Column("cost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("sp", new TableInfo.Column("sp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("stock_quantity", new TableInfo.Column("stock_quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddPriceStock.put("totalPrice", new TableInfo.Column("totalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddPriceStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddPriceStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddPriceStock = new TableInfo("addPriceStock", _columnsAddPriceStock, _foreignKeysAddPriceStock, _indicesAddPriceStock);
        final TableInfo _existingAddPriceStock = TableInfo.read(_db, "addPriceStock");
        if (! _infoAddPriceStock.equals(_existingAddPriceStock)) {
          return new RoomOpenHelper.ValidationResult(false, "addPriceStock(com.app.room.model.AddPriceVariant).\n"
                  + " Expected:\n" + _infoAddPriceStock + "\n"
                  + " Found:\n" + _existingAddPriceStock);
        }
        // The BillingInvoice check expects current_date and invoice_date as nullable integers, and
        // delivery_charges as a NOT NULL REAL.
        final HashMap<String, TableInfo.Column> _columnsBillingInvoice = new HashMap<String, TableInfo.Column>(10);
        _columnsBillingInvoice.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("current_date", new TableInfo.Column("current_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("invoice_date", new TableInfo.Column("invoice_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("payment_option", new TableInfo.Column("payment_option", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("discountPer", new TableInfo.Column("discountPer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("delivery_charges", new TableInfo.Column("delivery_charges", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("discountPrice", new TableInfo.Column("discountPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBillingInvoice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBillingInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBillingInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBillingInvoice = new TableInfo("BillingInvoice", _columnsBillingInvoice, _foreignKeysBillingInvoice, _indicesBillingInvoice);
        final TableInfo _existingBillingInvoice = TableInfo.read(_db, "BillingInvoice");
        if (! _infoBillingInvoice.equals(_existingBillingInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "BillingInvoice(com.app.room.db.table.BillingInvoice).\n"
                  + " Expected:\n" + _infoBillingInvoice + "\n"
                  + " Found:\n" + _existingBillingInvoice);
        }
        // ProductBillingInvoice has seventeen expected columns. invoice_id_ is nullable text, and
        // no foreign key to BillingInvoice is expected.
        final HashMap<String, TableInfo.Column> _columnsProductBillingInvoice = new HashMap<String, TableInfo.Column>(17);
        _columnsProductBillingInvoice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("selectedID", new TableInfo.Column("selectedID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("invoice_mrp_price", new TableInfo.Column("invoice_mrp_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("invoice_selling_price", new TableInfo.Column("invoice_selling_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("invoice_cost_price", new TableInfo.Column("invoice_cost_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("discountAmount", new TableInfo.Column("discountAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("taxPercentage", new TableInfo.Column("taxPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("billing_tax_id", new TableInfo.Column("billing_tax_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("invoice_variant_ID", new TableInfo.Column("invoice_variant_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("weightType", new TableInfo.Column("weightType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("ps_id", new TableInfo.Column("ps_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("prd_id", new TableInfo.Column("prd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("invoice_id_", new TableInfo.Column("invoice_id_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("batchNumber", new TableInfo.Column("batchNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductBillingInvoice.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductBillingInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductBillingInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductBillingInvoice = new TableInfo("ProductBillingInvoice", _columnsProductBillingInvoice, _foreignKeysProductBillingInvoice, _indicesProductBillingInvoice);
        final TableInfo _existingProductBillingInvoice = TableInfo.read(_db, "ProductBillingInvoice");
        if (! _infoProductBillingInvoice.equals(_existingProductBillingInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductBillingInvoice(com.app.room.db.table.ProductBillingInvoice).\n"
                  + " Expected:\n" + _infoProductBillingInvoice + "\n"
                  + " Found:\n" + _existingProductBillingInvoice);
        }
        // invoice_payment expects its check column as a NOT NULL integer. The map key is the bare
        // name, with no backticks.
        final HashMap<String, TableInfo.Column> _columnsInvoicePayment = new HashMap<String, TableInfo.Column>(6);
        _columnsInvoicePayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicePayment.put("payment_id", new TableInfo.Column("payment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicePayment.put("invoice_id", new TableInfo.Column("invoice_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicePayment.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicePayment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoicePayment.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoicePayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoicePayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoicePayment = new TableInfo("invoice_payment", _columnsInvoicePayment, _foreignKeysInvoicePayment, _indicesInvoicePayment);
        final TableInfo _existingInvoicePayment = TableInfo.read(_db, "invoice_payment");
        if (! _infoInvoicePayment.equals(_existingInvoicePayment)) {
          return new RoomOpenHelper.ValidationResult(false, "invoice_payment(com.app.room.db.table.InvoicePayment).\n"
                  + " Expected:\n" + _infoInvoicePayment + "\n"
                  + " Found:\n" + _existingInvoicePayment);
        }
        // The imei table expects pse_id as a NOT NULL integer, with ime_no, serial_no and
        // invoice_no as nullable text.
        final HashMap<String, TableInfo.Column> _columnsImei = new HashMap<String, TableInfo.Column>(5);
        _columnsImei.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImei.put("ime_no", new TableInfo.Column("ime_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImei.put("serial_no", new TableInfo.Column("serial_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImei.put("pse_id", new TableInfo.Column("pse_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImei.put("invoice_no", new TableInfo.Column("invoice_no", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImei = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImei = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImei = new TableInfo("imei", _columnsImei, _foreignKeysImei, _indicesImei);
        final TableInfo _existingImei = TableInfo.read(_db, "imei");
        if (! _infoImei.equals(_existingImei)) {
          return new RoomOpenHelper.ValidationResult(false, "imei(com.app.room.db.table.Imei).\n"
                  + " Expected:\n" + _infoImei + "\n"
                  + " Found:\n" + _existingImei);
        }
        // The discount table expects invoiceId as its NOT NULL TEXT key, and paymentModeID as a
        // NOT NULL integer.
        final HashMap<String, TableInfo.Column> _columnsDiscount = new HashMap<String, TableInfo.Column>(9);
        _columnsDiscount.put("invoiceId", new TableInfo.Column("invoiceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("discountPer", new TableInfo.Column("discountPer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("discountPrice", new TableInfo.Column("discountPrice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("charges", new TableInfo.Column("charges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("paymentModeID", new TableInfo.Column("paymentModeID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("coupon_code", new TableInfo.Column("coupon_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("maximum_discount", new TableInfo.Column("maximum_discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscount.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscount = new TableInfo("discount", _columnsDiscount, _foreignKeysDiscount, _indicesDiscount);
        final TableInfo _existingDiscount = TableInfo.read(_db, "discount");
        if (! _infoDiscount.equals(_existingDiscount)) {
          return new RoomOpenHelper.ValidationResult(false, "discount(com.app.room.db.table.Discount).\n"
                  + " Expected:\n" + _infoDiscount + "\n"
                  + " Found:\n" + _existingDiscount);
        }
        // InvoiceType expects is_default and is_published with notNull false, unlike the same
        // columns in store_invoice_types.
        final HashMap<String, TableInfo.Column> _columnsInvoiceType = new HashMap<String, TableInfo.Column>(7);
        _columnsInvoiceType.put("master_id", new TableInfo.Column("master_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("master_name", new TableInfo.Column("master_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("master_image", new TableInfo.Column("master_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("master_display_order", new TableInfo.Column("master_display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("last_updated", new TableInfo.Column("last_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInvoiceType.put("is_published", new TableInfo.Column("is_published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoiceType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoiceType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoiceType = new TableInfo("InvoiceType", _columnsInvoiceType, _foreignKeysInvoiceType, _indicesInvoiceType);
        final TableInfo _existingInvoiceType = TableInfo.read(_db, "InvoiceType");
        if (! _infoInvoiceType.equals(_existingInvoiceType)) {
          return new RoomOpenHelper.ValidationResult(false, "InvoiceType(com.app.room.db.table.InvoiceType).\n"
                  + " Expected:\n" + _infoInvoiceType + "\n"
                  + " Found:\n" + _existingInvoiceType);
        }
        // GRNWaste's variantID is expected at primary key position 1, and also appears in the
        // foreign key set just below.
        final HashMap<String, TableInfo.Column> _columnsGRNWaste = new HashMap<String, TableInfo.Column>(12);
        _columnsGRNWaste.put("variantID", new TableInfo.Column("variantID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("productID", new TableInfo.Column("productID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("cost_price", new TableInfo.Column("cost_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("selling_price", new TableInfo.Column("selling_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("taxID", new TableInfo.Column("taxID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("stock", new TableInfo.Column("stock", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("tax_price", new TableInfo.Column("tax_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("expiry_date", new TableInfo.Column("expiry_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("isDamage", new TableInfo.Column("isDamage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGRNWaste.put("taxPercentage", new TableInfo.Column("taxPercentage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGRNWaste = new HashSet<TableInfo.ForeignKey>(1);
        // The foreign key expected on GRNWaste is identical in shape to the one on GRN, so both
        // tables depend on rows in variants.
        _foreignKeysGRNWaste.add(new TableInfo.ForeignKey("variants", "NO ACTION", "NO ACTION", Arrays.asList("variantID"), Arrays.asList("variant_id")));
        final HashSet<TableInfo.Index> _indicesGRNWaste = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGRNWaste = new TableInfo("GRNWaste", _columnsGRNWaste, _foreignKeysGRNWaste, _indicesGRNWaste);
        final TableInfo _existingGRNWaste = TableInfo.read(_db, "GRNWaste");
        if (! _infoGRNWaste.equals(_existingGRNWaste)) {
          return new RoomOpenHelper.ValidationResult(false, "GRNWaste(com.app.room.db.table.GrnWaste).\n"
                  + " Expected:\n" + _infoGRNWaste + "\n"
                  + " Found:\n" + _existingGRNWaste);
        }
        // In supplierInvoice the key, supplierid, is the second column put into the map. Its
        // position in the table does not matter, but its primary key position 1 does.
        final HashMap<String, TableInfo.Column> _columnsSupplierInvoice = new HashMap<String, TableInfo.Column>(18);
        _columnsSupplierInvoice.put("store_id", new TableInfo.Column("store_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("supplierid", new TableInfo.Column("supplierid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("legal_name", new TableInfo.Column("legal_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("landline", new TableInfo.Column("landline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("city_id", new TableInfo.Column("city_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("gst_number", new TableInfo.Column("gst_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("is_active", new TableInfo.Column("is_active", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("last_updated", new TableInfo.Column("last_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("is_deleted", new TableInfo.Column("is_deleted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("business_type", new TableInfo.Column("business_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierInvoice.put("isSysc", new TableInfo.Column("isSysc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplierInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplierInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplierInvoice = new TableInfo("supplierInvoice", _columnsSupplierInvoice, _foreignKeysSupplierInvoice, _indicesSupplierInvoice);
        final TableInfo _existingSupplierInvoice = TableInfo.read(_db, "supplierInvoice");
        if (! _infoSupplierInvoice.equals(_existingSupplierInvoice)) {
          return new RoomOpenHelper.ValidationResult(false, "supplierInvoice(com.app.room.db.table.Supplier).\n"
                  + " Expected:\n" + _infoSupplierInvoice + "\n"
                  + " Found:\n" + _existingSupplierInvoice);
        }
        // The Credit table expects all four columns as text, with only id marked NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCredit = new HashMap<String, TableInfo.Column>(4);
        _columnsCredit.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCredit.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCredit.put("isActive", new TableInfo.Column("isActive", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCredit.put("availableBalance", new TableInfo.Column("availableBalance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCredit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCredit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCredit = new TableInfo("Credit", _columnsCredit, _foreignKeysCredit, _indicesCredit);
        final TableInfo _existingCredit = TableInfo.read(_db, "Credit");
        if (! _infoCredit.equals(_existingCredit)) {
          return new RoomOpenHelper.ValidationResult(false, "Credit(com.app.room.db.table.CreditBeans).\n"
                  + " Expected:\n" + _infoCredit + "\n"
                  + " Found:\n" + _existingCredit);
        }
        // SalesMan expects isSysc as a nullable integer, while the customer table expects its
        // isSysc as NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSalesMan = new HashMap<String, TableInfo.Column>(7);
        _columnsSalesMan.put("salesman_id", new TableInfo.Column("salesman_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("salesman_name", new TableInfo.Column("salesman_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("salesman_phone_number", new TableInfo.Column("salesman_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("is_active", new TableInfo.Column("is_active", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSalesMan.put("isSysc", new TableInfo.Column("isSysc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSalesMan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSalesMan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSalesMan = new TableInfo("SalesMan", _columnsSalesMan, _foreignKeysSalesMan, _indicesSalesMan);
        final TableInfo _existingSalesMan = TableInfo.read(_db, "SalesMan");
        if (! _infoSalesMan.equals(_existingSalesMan)) {
          return new RoomOpenHelper.ValidationResult(false, "SalesMan(com.app.room.db.table.SalesMan).\n"
                  + " Expected:\n" + _infoSalesMan + "\n"
                  + " Found:\n" + _existingSalesMan);
        }
        // BusinessType expects a text id key plus nullable name and image.
        final HashMap<String, TableInfo.Column> _columnsBusinessType = new HashMap<String, TableInfo.Column>(3);
        _columnsBusinessType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusinessType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBusinessType.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusinessType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBusinessType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBusinessType = new TableInfo("BusinessType", _columnsBusinessType, _foreignKeysBusinessType, _indicesBusinessType);
        final TableInfo _existingBusinessType = TableInfo.read(_db, "BusinessType");
        if (! _infoBusinessType.equals(_existingBusinessType)) {
          return new RoomOpenHelper.ValidationResult(false, "BusinessType(com.app.room.db.table.BusinessType).\n"
                  + " Expected:\n" + _infoBusinessType + "\n"
                  + " Found:\n" + _existingBusinessType);
        }
        // ProductPages expects pageNo as an integer key and flag as nullable text.
        final HashMap<String, TableInfo.Column> _columnsProductPages = new HashMap<String, TableInfo.Column>(2);
        _columnsProductPages.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductPages.put("flag", new TableInfo.Column("flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductPages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductPages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductPages = new TableInfo("ProductPages", _columnsProductPages, _foreignKeysProductPages, _indicesProductPages);
        final TableInfo _existingProductPages = TableInfo.read(_db, "ProductPages");
        if (! _infoProductPages.equals(_existingProductPages)) {
          return new RoomOpenHelper.ValidationResult(false, "ProductPages(com.app.room.db.table.ProductPages).\n"
                  + " Expected:\n" + _infoProductPages + "\n"
                  + " Found:\n" + _existingProductPages);
        }
        // GrnSupplier expects all columns except its integer id as nullable text, including
        // country_id and state_id.
        final HashMap<String, TableInfo.Column> _columnsGrnSupplier = new HashMap<String, TableInfo.Column>(12);
        _columnsGrnSupplier.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("legal_name", new TableInfo.Column("legal_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("landline", new TableInfo.Column("landline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("country_id", new TableInfo.Column("country_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("state_id", new TableInfo.Column("state_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGrnSupplier.put("gst_number", new TableInfo.Column("gst_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGrnSupplier = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGrnSupplier = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGrnSupplier = new TableInfo("GrnSupplier", _columnsGrnSupplier, _foreignKeysGrnSupplier, _indicesGrnSupplier);
        final TableInfo _existingGrnSupplier = TableInfo.read(_db, "GrnSupplier");
        if (! _infoGrnSupplier.equals(_existingGrnSupplier)) {
          return new RoomOpenHelper.ValidationResult(false, "GrnSupplier(com.app.room.db.table.GrnSupplier).\n"
                  + " Expected:\n" + _infoGrnSupplier + "\n"
                  + " Found:\n" + _existingGrnSupplier);
        }
        // SupplierProduct's check column is expected as a NOT NULL integer, the same as in
        // invoice_payment.
        final HashMap<String, TableInfo.Column> _columnsSupplierProduct = new HashMap<String, TableInfo.Column>(5);
        _columnsSupplierProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierProduct.put("prd_id", new TableInfo.Column("prd_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierProduct.put("supplier_id", new TableInfo.Column("supplier_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierProduct.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupplierProduct.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupplierProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupplierProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupplierProduct = new TableInfo("SupplierProduct", _columnsSupplierProduct, _foreignKeysSupplierProduct, _indicesSupplierProduct);
        final TableInfo _existingSupplierProduct = TableInfo.read(_db, "SupplierProduct");
        if (! _infoSupplierProduct.equals(_existingSupplierProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "SupplierProduct(com.app.room.db.table.SupplierProduct).\n"
                  + " Expected:\n" + _infoSupplierProduct + "\n"
                  + " Found:\n" + _existingSupplierProduct);
        }
        // City expects state_id as NOT NULL. That check only covers nullability, not whether the
        // referenced state exists.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(3);
        _columnsCity.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCity.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("City", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "City");
        if (! _infoCity.equals(_existingCity)) {
          return new RoomOpenHelper.ValidationResult(false, "City(com.app.room.db.table.City).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // CategoryTable expects eight columns and one index, mirroring its CREATE TABLE and CREATE
        // INDEX statements.
        final HashMap<String, TableInfo.Column> _columnsCategoryTable = new HashMap<String, TableInfo.Column>(8);
        _columnsCategoryTable.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("is_published", new TableInfo.Column("is_published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("is_Online", new TableInfo.Column("is_Online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTable.put("categoryStatus", new TableInfo.Column("categoryStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryTable = new HashSet<TableInfo.Index>(1);
        _indicesCategoryTable.add(new TableInfo.Index("index_CategoryTable_name", false, Arrays.asList("name")));
        final TableInfo _infoCategoryTable = new TableInfo("CategoryTable", _columnsCategoryTable, _foreignKeysCategoryTable, _indicesCategoryTable);
        final TableInfo _existingCategoryTable = TableInfo.read(_db, "CategoryTable");
        if (! _infoCategoryTable.equals(_existingCategoryTable)) {
          // This message names the entity class from a UI package rather than the room package.
          // Only the message text depends on it.
          return new RoomOpenHelper.ValidationResult(false, "CategoryTable(com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData).\n"
                  + " Expected:\n" + _infoCategoryTable + "\n"
                  + " Found:\n" + _existingCategoryTable);
        }
        // UserPermissionTable expects a NOT NULL integer status, and button, name and description
        // as nullable text.
        final HashMap<String, TableInfo.Column> _columnsUserPermissionTable = new HashMap<String, TableInfo.Column>(5);
        _columnsUserPermissionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPermissionTable.put("button", new TableInfo.Column("button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPermissionTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPermissionTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserPermissionTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserPermissionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserPermissionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserPermissionTable = new TableInfo("UserPermissionTable", _columnsUserPermissionTable, _foreignKeysUserPermissionTable, _indicesUserPermissionTable);
        final TableInfo _existingUserPermissionTable = TableInfo.read(_db, "UserPermissionTable");
        if (! _infoUserPermissionTable.equals(_existingUserPermissionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "UserPermissionTable(com.app.beans.UserPermissionData).\n"
                  + " Expected:\n" + _infoUserPermissionTable + "\n"
                  + " Found:\n" + _existingUserPermissionTable);
        }
        // TableLocationsRestaurants expects three columns: an integer key, a nullable name and a
        // NOT NULL display_order.
        final HashMap<String, TableInfo.Column> _columnsTableLocationsRestaurants = new HashMap<String, TableInfo.Column>(3);
        _columnsTableLocationsRestaurants.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationsRestaurants.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableLocationsRestaurants.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableLocationsRestaurants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableLocationsRestaurants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableLocationsRestaurants = new TableInfo("TableLocationsRestaurants", _columnsTableLocationsRestaurants, _foreignKeysTableLocationsRestaurants, _indicesTableLocationsRestaurants);
        final TableInfo _existingTableLocationsRestaurants = TableInfo.read(_db, "TableLocationsRestaurants");
        if (! _infoTableLocationsRestaurants.equals(_existingTableLocationsRestaurants)) {
          return new RoomOpenHelper.ValidationResult(false, "TableLocationsRestaurants(com.app.beans.TableLocationData).\n"
                  + " Expected:\n" + _infoTableLocationsRestaurants + "\n"
                  + " Found:\n" + _existingTableLocationsRestaurants);
        }
        // TableOfRestaurants expects seven columns, all NOT NULL integers except name.
        final HashMap<String, TableInfo.Column> _columnsTableOfRestaurants = new HashMap<String, TableInfo.Column>(7);
        _columnsTableOfRestaurants.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("store_id", new TableInfo.Column("store_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("seat_capacity", new TableInfo.Column("seat_capacity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableOfRestaurants.put("is_published", new TableInfo.Column("is_published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableOfRestaurants = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableOfRestaurants = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableOfRestaurants = new TableInfo("TableOfRestaurants", _columnsTableOfRestaurants, _foreignKeysTableOfRestaurants, _indicesTableOfRestaurants);
        final TableInfo _existingTableOfRestaurants = TableInfo.read(_db, "TableOfRestaurants");
        if (! _infoTableOfRestaurants.equals(_existingTableOfRestaurants)) {
          return new RoomOpenHelper.ValidationResult(false, "TableOfRestaurants(com.app.beans.TableInfoData).\n"
                  + " Expected:\n" + _infoTableOfRestaurants + "\n"
                  + " Found:\n" + _existingTableOfRestaurants);
        }
        // StaffUsersTable expects an integer key and five nullable text columns, including
        // permissionJson.
        final HashMap<String, TableInfo.Column> _columnsStaffUsersTable = new HashMap<String, TableInfo.Column>(6);
        _columnsStaffUsersTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUsersTable.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUsersTable.put("emailID", new TableInfo.Column("emailID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUsersTable.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUsersTable.put("permissionJson", new TableInfo.Column("permissionJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaffUsersTable.put("empCode", new TableInfo.Column("empCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaffUsersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaffUsersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaffUsersTable = new TableInfo("StaffUsersTable", _columnsStaffUsersTable, _foreignKeysStaffUsersTable, _indicesStaffUsersTable);
        final TableInfo _existingStaffUsersTable = TableInfo.read(_db, "StaffUsersTable");
        if (! _infoStaffUsersTable.equals(_existingStaffUsersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "StaffUsersTable(com.app.beans.StaffUserData).\n"
                  + " Expected:\n" + _infoStaffUsersTable + "\n"
                  + " Found:\n" + _existingStaffUsersTable);
        }
        // The CustomerDetails check covers its twenty-two columns only. The triggers that feed
        // CustomerDataFTS are not part of TableInfo and are not validated here.
        final HashMap<String, TableInfo.Column> _columnsCustomerDetails = new HashMap<String, TableInfo.Column>(22);
        _columnsCustomerDetails.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("date_of_anniversary", new TableInfo.Column("date_of_anniversary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("allow_promotions", new TableInfo.Column("allow_promotions", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("address_line_1", new TableInfo.Column("address_line_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("address_line_2", new TableInfo.Column("address_line_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("gst_number", new TableInfo.Column("gst_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("state_id", new TableInfo.Column("state_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("existingCustomer", new TableInfo.Column("existingCustomer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerDetails.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerDetails = new TableInfo("CustomerDetails", _columnsCustomerDetails, _foreignKeysCustomerDetails, _indicesCustomerDetails);
        final TableInfo _existingCustomerDetails = TableInfo.read(_db, "CustomerDetails");
        if (! _infoCustomerDetails.equals(_existingCustomerDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerDetails(com.app.room.db.table.CustomerDetails).\n"
                  + " Expected:\n" + _infoCustomerDetails + "\n"
                  + " Found:\n" + _existingCustomerDetails);
        }
        // Full-text tables are checked differently: only the set of column names is listed, with
        // no types or nullability. FtsTableInfo compares those names and the options parsed from
        // the CREATE statement, such as content=.
        final HashSet<String> _columnsCustomerDataFTS = new HashSet<String>(9);
        _columnsCustomerDataFTS.add("customer_id");
        _columnsCustomerDataFTS.add("first_name");
        _columnsCustomerDataFTS.add("last_name");
        _columnsCustomerDataFTS.add("full_name");
        _columnsCustomerDataFTS.add("phone_number");
        _columnsCustomerDataFTS.add("email");
        _columnsCustomerDataFTS.add("state_id");
        _columnsCustomerDataFTS.add("existingCustomer");
        _columnsCustomerDataFTS.add("balance");
        // This CREATE statement must stay identical to the one in createAllTables. Its options,
        // including the content table, are what the live table is compared against.
        final FtsTableInfo _infoCustomerDataFTS = new FtsTableInfo("CustomerDataFTS", _columnsCustomerDataFTS, "CREATE VIRTUAL TABLE IF NOT EXISTS `CustomerDataFTS` USING FTS4(`customer_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `full_name` TEXT, `phone_number` TEXT, `email` TEXT, `state_id` INTEGER NOT NULL, `existingCustomer` INTEGER NOT NULL, `balance` REAL NOT NULL, content=`CustomerDetails`)");
        // FtsTableInfo.read reads the live full-text table's columns and recovers its options from
        // the statement SQLite stored for it.
        final FtsTableInfo _existingCustomerDataFTS = FtsTableInfo.read(_db, "CustomerDataFTS");
        if (! _infoCustomerDataFTS.equals(_existingCustomerDataFTS)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomerDataFTS(com.app.room.db.table.CustomerDataFTS).\n"
                  + " Expected:\n" + _infoCustomerDataFTS + "\n"
                  + " Found:\n" + _existingCustomerDataFTS);
        }
        // YoutubeTutorial_Table expects an integer key and a NOT NULL display_order, with the
        // other four columns as nullable text.
        final HashMap<String, TableInfo.Column> _columnsYoutubeTutorialTable = new HashMap<String, TableInfo.Column>(6);
        _columnsYoutubeTutorialTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeTutorialTable.put("screen_name", new TableInfo.Column("screen_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeTutorialTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeTutorialTable.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeTutorialTable.put("topic", new TableInfo.Column("topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeTutorialTable.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeTutorialTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYoutubeTutorialTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYoutubeTutorialTable = new TableInfo("YoutubeTutorial_Table", _columnsYoutubeTutorialTable, _foreignKeysYoutubeTutorialTable, _indicesYoutubeTutorialTable);
        final TableInfo _existingYoutubeTutorialTable = TableInfo.read(_db, "YoutubeTutorial_Table");
        if (! _infoYoutubeTutorialTable.equals(_existingYoutubeTutorialTable)) {
          return new RoomOpenHelper.ValidationResult(false, "YoutubeTutorial_Table(com.app.room.db.table.YoutubeTutorialTable).\n"
                  + " Expected:\n" + _infoYoutubeTutorialTable + "\n"
                  + " Found:\n" + _existingYoutubeTutorialTable);
        }
        // SubscriptionPermissionTable expects four columns and its one permission_name index.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionPermissionTable = new HashMap<String, TableInfo.Column>(4);
        _columnsSubscriptionPermissionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermissionTable.put("permission_name", new TableInfo.Column("permission_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermissionTable.put("subscription_name", new TableInfo.Column("subscription_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermissionTable.put("has_permission", new TableInfo.Column("has_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionPermissionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionPermissionTable = new HashSet<TableInfo.Index>(1);
        _indicesSubscriptionPermissionTable.add(new TableInfo.Index("index_SubscriptionPermissionTable_permission_name", false, Arrays.asList("permission_name")));
        final TableInfo _infoSubscriptionPermissionTable = new TableInfo("SubscriptionPermissionTable", _columnsSubscriptionPermissionTable, _foreignKeysSubscriptionPermissionTable, _indicesSubscriptionPermissionTable);
        final TableInfo _existingSubscriptionPermissionTable = TableInfo.read(_db, "SubscriptionPermissionTable");
        if (! _infoSubscriptionPermissionTable.equals(_existingSubscriptionPermissionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "SubscriptionPermissionTable(com.app.beans.SubscriptionPermissionData).\n"
                  + " Expected:\n" + _infoSubscriptionPermissionTable + "\n"
                  + " Found:\n" + _existingSubscriptionPermissionTable);
        }
        // subscription_permission expects id with notNull false but primary key position 1,
        // matching the nullable INTEGER key in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSubscriptionPermission = new HashMap<String, TableInfo.Column>(10);
        _columnsSubscriptionPermission.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("newFeature", new TableInfo.Column("newFeature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("field1", new TableInfo.Column("field1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("field2", new TableInfo.Column("field2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("displayOrder", new TableInfo.Column("displayOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptionPermission.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionPermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionPermission = new TableInfo("subscription_permission", _columnsSubscriptionPermission, _foreignKeysSubscriptionPermission, _indicesSubscriptionPermission);
        final TableInfo _existingSubscriptionPermission = TableInfo.read(_db, "subscription_permission");
        if (! _infoSubscriptionPermission.equals(_existingSubscriptionPermission)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_permission(com.app.fragment.subscriptionPlans.beans.MasterPermission).\n"
                  + " Expected:\n" + _infoSubscriptionPermission + "\n"
                  + " Found:\n" + _existingSubscriptionPermission);
        }
        // product_category_map is the last table checked. Its ID key uses the same capitalised
        // name as the products key.
        final HashMap<String, TableInfo.Column> _columnsProductCategoryMap = new HashMap<String, TableInfo.Column>(4);
        _columnsProductCategoryMap.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCategoryMap.put("productID", new TableInfo.Column("productID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCategoryMap.put("categoryID", new TableInfo.Column("categoryID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProductCategoryMap.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductCategoryMap = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductCategoryMap = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductCategoryMap = new TableInfo("product_category_map", _columnsProductCategoryMap, _foreignKeysProductCategoryMap, _indicesProductCategoryMap);
        final TableInfo _existingProductCategoryMap = TableInfo.read(_db, "product_category_map");
        if (! _infoProductCategoryMap.equals(_existingProductCategoryMap)) {
          return new RoomOpenHelper.ValidationResult(false, "product_category_map(com.app.room.db.table.ProductMapCategory).\n"
                  + " Expected:\n" + _infoProductCategoryMap + "\n"
                  + " Found:\n" + _existingProductCategoryMap);
        }
        // Reached only when every table, including the full-text one, matched its expected shape.
        // The null message is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "840a71b2086e8c502b69cb2766208f26", "10cb5e0e9685157d907194ec23d6b9c7");
    // Wraps the callback into the open helper's configuration. configuration.name is the file name
    // chosen on the builder; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whatever factory the builder configured, so the SQLite implementation
    // behind it can be swapped without changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the tracker that tells observers which tables a write touched. Room calls it while
  // initialising this database, and onOpen later attaches it to each connection.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Maps the full-text table to its content table, so an observer that asks for CustomerDataFTS
    // is treated as watching CustomerDetails. For example, a query on CustomerDataFTS re-runs when
    // a CustomerDetails row changes, because the triggers update the index within the same write.
    _shadowTablesMap.put("CustomerDataFTS", "CustomerDetails");
    // No database views exist, so the view-to-table map is empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table that observers can watch is listed by name. A table left out of this list could
    // not be observed, and asking to watch it would fail.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "products","variants","pricestock","HoldInvoice","invoicesync","invoiceoffline","tax_product","state","store_settings","store_invoice_types","product_type","payment_mode","GRN","customer","addPriceStock","BillingInvoice","ProductBillingInvoice","invoice_payment","imei","discount","InvoiceType","GRNWaste","supplierInvoice","Credit","SalesMan","BusinessType","ProductPages","GrnSupplier","SupplierProduct","City","CategoryTable","UserPermissionTable","TableLocationsRestaurants","TableOfRestaurants","StaffUsersTable","CustomerDetails","CustomerDataFTS","YoutubeTutorial_Table","SubscriptionPermissionTable","subscription_permission","product_category_map");
  }

  // Deletes all rows from every table while keeping the schema. It runs in one transaction, then
  // shrinks the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    // Clearing this many tables can take long enough to block the UI.
    super.assertNotMainThread();
    // Gets a writable connection, opening the database and running the open callback first if that
    // has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so either every table is emptied or, on failure, none
      // is.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign key checks to commit time for this transaction only. That matters because
        // variants is emptied before GRN and GRNWaste: checked immediately, deleting a variant
        // still referenced by a GRN row would fail, but by commit the GRN rows are gone too.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The delete order follows the table list, not the dependency order. Only the deferred or
      // disabled foreign key checks let that order succeed.
      _db.execSQL("DELETE FROM `products`");
      _db.execSQL("DELETE FROM `variants`");
      _db.execSQL("DELETE FROM `pricestock`");
      _db.execSQL("DELETE FROM `HoldInvoice`");
      _db.execSQL("DELETE FROM `invoicesync`");
      _db.execSQL("DELETE FROM `invoiceoffline`");
      _db.execSQL("DELETE FROM `tax_product`");
      _db.execSQL("DELETE FROM `state`");
      _db.execSQL("DELETE FROM `store_settings`");
      _db.execSQL("DELETE FROM `store_invoice_types`");
      _db.execSQL("DELETE FROM `product_type`");
      _db.execSQL("DELETE FROM `payment_mode`");
      _db.execSQL("DELETE FROM `GRN`");
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `addPriceStock`");
      _db.execSQL("DELETE FROM `BillingInvoice`");
      _db.execSQL("DELETE FROM `ProductBillingInvoice`");
      _db.execSQL("DELETE FROM `invoice_payment`");
      _db.execSQL("DELETE FROM `imei`");
      _db.execSQL("DELETE FROM `discount`");
      _db.execSQL("DELETE FROM `InvoiceType`");
      _db.execSQL("DELETE FROM `GRNWaste`");
      _db.execSQL("DELETE FROM `supplierInvoice`");
      _db.execSQL("DELETE FROM `Credit`");
      _db.execSQL("DELETE FROM `SalesMan`");
      _db.execSQL("DELETE FROM `BusinessType`");
      _db.execSQL("DELETE FROM `ProductPages`");
      _db.execSQL("DELETE FROM `GrnSupplier`");
      _db.execSQL("DELETE FROM `SupplierProduct`");
      _db.execSQL("DELETE FROM `City`");
      _db.execSQL("DELETE FROM `CategoryTable`");
      _db.execSQL("DELETE FROM `UserPermissionTable`");
      _db.execSQL("DELETE FROM `TableLocationsRestaurants`");
      _db.execSQL("DELETE FROM `TableOfRestaurants`");
      _db.execSQL("DELETE FROM `StaffUsersTable`");
      // Deleting CustomerDetails rows fires the BEFORE DELETE trigger for each row, which removes
      // that row's index entry from CustomerDataFTS.
      _db.execSQL("DELETE FROM `CustomerDetails`");
      // Clearing CustomerDataFTS removes anything still left in the full-text index after the
      // content table has been emptied.
      _db.execSQL("DELETE FROM `CustomerDataFTS`");
      _db.execSQL("DELETE FROM `YoutubeTutorial_Table`");
      _db.execSQL("DELETE FROM `SubscriptionPermissionTable`");
      _db.execSQL("DELETE FROM `subscription_permission`");
      _db.execSQL("DELETE FROM `product_category_map`");
      // Reached only if every delete succeeded. If any statement throws, this is skipped and
      // endTransaction rolls back all the deletes.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether the transaction was marked successful. It
      // always runs because it sits in finally.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older devices whether the clear succeeded or not, so the
        // connection is not left with foreign keys off.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces a full write-ahead-log checkpoint so the deletions are copied into the main
      // database file. The returned cursor is closed immediately because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the file is left unshrunk rather than failing.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the pages freed by the deletes are returned to the file
        // system.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one ProductsDao for this database, building it on first use. The unlocked check
  // gives a fast path once it exists. The check inside the lock stops two threads that both saw
  // null from building two instances. All getters lock on this same object.
  @Override
  public ProductsDao productsDao() {
    if (_productsDao != null) {
      return _productsDao;
    } else {
      synchronized(this) {
        if(_productsDao == null) {
          _productsDao = new ProductsDao_Impl(this);
        }
        return _productsDao;
      }
    }
  }

  // Same lazy single-instance pattern as productsDao(). The ProductReadDao_Impl receives this
  // database so its queries run through the shared open helper.
  @Override
  public ProductReadDao productReadDao() {
    if (_productReadDao != null) {
      return _productReadDao;
    } else {
      synchronized(this) {
        if(_productReadDao == null) {
          _productReadDao = new ProductReadDao_Impl(this);
        }
        return _productReadDao;
      }
    }
  }

  // Builds StoreDao_Impl once. Later calls return the cached object from the volatile field
  // without taking the lock.
  @Override
  public StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }

  // Returns the InventoryDao held in _inventoryDao. Despite its name, this getter is the only path
  // to that DAO shown here.
  @Override
  public InventoryDao inventoryReadDao() {
    if (_inventoryDao != null) {
      return _inventoryDao;
    } else {
      synchronized(this) {
        if(_inventoryDao == null) {
          _inventoryDao = new InventoryDao_Impl(this);
        }
        return _inventoryDao;
      }
    }
  }

  // Builds BillingInvoiceDao_Impl lazily. If two threads race on the first call, both return the
  // same object, because the second one sees the first one's assignment inside the lock.
  @Override
  public BillingInvoiceDao billingInvoiceDao() {
    if (_billingInvoiceDao != null) {
      return _billingInvoiceDao;
    } else {
      synchronized(this) {
        if(_billingInvoiceDao == null) {
          _billingInvoiceDao = new BillingInvoiceDao_Impl(this);
        }
        return _billingInvoiceDao;
      }
    }
  }

  // Lazily creates the BillingReadDao. The re-check inside the synchronized block is what keeps it
  // to a single instance.
  @Override
  public BillingReadDao billingReadDao() {
    if (_billingReadDao != null) {
      return _billingReadDao;
    } else {
      synchronized(this) {
        if(_billingReadDao == null) {
          _billingReadDao = new BillingReadDao_Impl(this);
        }
        return _billingReadDao;
      }
    }
  }

  // Returns the InventoryWasteDao through a getter named wasteDao, creating it on the first call.
  @Override
  public InventoryWasteDao wasteDao() {
    if (_inventoryWasteDao != null) {
      return _inventoryWasteDao;
    } else {
      synchronized(this) {
        if(_inventoryWasteDao == null) {
          _inventoryWasteDao = new InventoryWasteDao_Impl(this);
        }
        return _inventoryWasteDao;
      }
    }
  }

  // Returns the SupplierDao, built once and held in _supplierDao, through the grnSupplier getter.
  @Override
  public SupplierDao grnSupplier() {
    if (_supplierDao != null) {
      return _supplierDao;
    } else {
      synchronized(this) {
        if(_supplierDao == null) {
          _supplierDao = new SupplierDao_Impl(this);
        }
        return _supplierDao;
      }
    }
  }

  // Returns the SupplierReadDao, built once and held in _supplierReadDao, through grnSupplierRead.
  @Override
  public SupplierReadDao grnSupplierRead() {
    if (_supplierReadDao != null) {
      return _supplierReadDao;
    } else {
      synchronized(this) {
        if(_supplierReadDao == null) {
          _supplierReadDao = new SupplierReadDao_Impl(this);
        }
        return _supplierReadDao;
      }
    }
  }

  // Returns the CustomerDao, building it on first use. Like the other getters, it may block
  // briefly on this object's lock while another getter is building its DAO.
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }
}
