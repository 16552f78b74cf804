/*
 * Stores and reads the product catalogue through a Room database: products, their variants,
 * price-and-stock rows, the addPriceStock table, customers, categories, the product-to-category
 * map and page flags, plus wipes of productpages and supplierInvoice. The constructor builds one
 * reusable adapter or shared statement for each write; each holds fixed SQL text and, for entity
 * adapters, the code that copies an object's getters into numbered placeholders. Each write method
 * acquires its statement, binds arguments, runs it inside a database transaction and releases it,
 * so a throwing write is rolled back. Each read acquires a pooled query, walks the cursor into new
 * bean objects, and closes the cursor and releases the query in a finally block. Each method first
 * asserts it is not inside a suspending transaction, because every call here blocks.
 */
package com.app.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.beans.Customer;
import com.app.beans.FilterData;
import com.app.beans.IntegerTwoParaData;
import com.app.pogo91.addproduct.NewDesign.Tabs.DataClass.CategoryData;
import com.app.room.converter.DateConverter;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductMapCategory;
import com.app.room.db.table.ProductPages;
import com.app.room.db.table.Products;
import com.app.room.db.table.Variants;
import com.app.room.model.AddPriceVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once in the constructor. The adapters and shared statements are
 * tied to the one database passed in and are reused on every call, so the SQL is not rebuilt per
 * call.
 */
public final class ProductsDao_Impl implements ProductsDao {
  /**
   * The database that every adapter, shared statement and query in this class runs against. Each
   * write method begins and ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters. Each one prepares an INSERT OR REPLACE statement, so inserting an object
   * whose key or unique column already exists deletes the stored row and writes the new one
   * instead of throwing.
   */
  private final EntityInsertionAdapter<Products> __insertionAdapterOfProducts;

  private final EntityInsertionAdapter<Variants> __insertionAdapterOfVariants;

  private final EntityInsertionAdapter<PriceStock> __insertionAdapterOfPriceStock;

  private final EntityInsertionAdapter<AddPriceVariant> __insertionAdapterOfAddPriceVariant;

  private final EntityInsertionAdapter<Customer> __insertionAdapterOfCustomer;

  private final EntityInsertionAdapter<CategoryData> __insertionAdapterOfCategoryData;

  private final EntityInsertionAdapter<ProductMapCategory> __insertionAdapterOfProductMapCategory;

  private final EntityInsertionAdapter<ProductPages> __insertionAdapterOfProductPages;

  /**
   * Deletion adapters bind only the key getter, so every other field of the passed object is
   * ignored. An object whose key matches no row deletes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter<Products> __deletionAdapterOfProducts;

  private final EntityDeletionOrUpdateAdapter<Variants> __deletionAdapterOfVariants;

  private final EntityDeletionOrUpdateAdapter<PriceStock> __deletionAdapterOfPriceStock;

  /**
   * Update adapters find the row by its key and rewrite every column. The SET list includes the
   * key, and it is set to the same value it is matched on. An object with no matching row changes
   * nothing and is not inserted.
   */
  private final EntityDeletionOrUpdateAdapter<Products> __updateAdapterOfProducts;

  private final EntityDeletionOrUpdateAdapter<Variants> __updateAdapterOfVariants;

  private final EntityDeletionOrUpdateAdapter<PriceStock> __updateAdapterOfPriceStock;

  private final EntityDeletionOrUpdateAdapter<CategoryData> __updateAdapterOfCategoryData;

  /**
   * Shared statements for the fixed-text writes below. Each keeps one prepared statement that
   * acquire hands out and release gives back; an acquire made before the previous release gets a
   * separately prepared statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategoryDB;

  private final SharedSQLiteStatement __preparedStmtOfUnselectCategories;

  private final SharedSQLiteStatement __preparedStmtOfUnselectMapCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVariant;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVariant;

  private final SharedSQLiteStatement __preparedStmtOfDeletePriceStock;

  private final SharedSQLiteStatement __preparedStmtOfDeletePriceStockbypID;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  /**
   * Empties the whole variants table. The _1 suffix keeps it apart from the per-product statement
   * above, which has the same base name.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllVariant_1;

  /**
   * Empties the whole pricestock table, unlike the statement above, which deletes only by
   * variant_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePriceStock_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProduct;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProductOnlineorNot;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSellingPrice;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePriceStock;

  /**
   * Two-value price update (mrp and sp, no cost), kept apart from the three-value statement above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePriceStock_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVariants;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProductTax;

  private final SharedSQLiteStatement __preparedStmtOfDeleteproductpages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSupplier;

  /**
   * Each anonymous subclass only supplies SQL text and, where needed, binding code. The statement
   * itself is prepared on first acquire, so building this object runs no SQL.
   */
  public ProductsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Full-row upsert for products, used by insertProducts.
    this.__insertionAdapterOfProducts = new EntityInsertionAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // 29 columns in a fixed order. The bind method must fill placeholders 1 to 29 in exactly
        // this order, so adding a column means changing both this text and every bind index after
        // it.
        return "INSERT OR REPLACE INTO `products` (`ID`,`product_name`,`allow_quantity_below_zero`,`image_url`,`multi_category`,`search_keywords`,`category`,`unit`,`product_type`,`created_date`,`sku_code`,`tax_id`,`hsn_code_id`,`tax`,`product_description`,`hsn_code`,`tax_type`,`tax_percentage`,`weight`,`allow_price_change`,`send_low_stock_alert`,`online`,`top_offer`,`allow_discount`,`track_inventory`,`is_discountable`,`is_published`,`foodItem`,`display_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        // ID is bound as given, not generated. With OR REPLACE, a product carrying the ID of a
        // stored one overwrites it in full, including columns the caller left at their defaults.
        stmt.bindLong(1, value.getID());
        // Each nullable string follows the same pattern: null binds SQL NULL, any other value
        // binds as text at the same index.
        if (value.getProduct_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProduct_name());
        }
        final int _tmp;
        // Booleans are stored as integer 1 or 0. The same conversion repeats for the eight flags
        // at placeholders 20 to 27.
        _tmp = value.isAllow_quantity_below_zero() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getImage_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage_url());
        }
        if (value.getMulti_category() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMulti_category());
        }
        if (value.getSearch_keywords() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSearch_keywords());
        }
        // category, unit and product_type are bound with bindLong and have no null branch, so a
        // value is always written.
        stmt.bindLong(7, value.getCategory());
        stmt.bindLong(8, value.getUnit());
        stmt.bindLong(9, value.getProduct_type());
        // created_date goes through DateConverter to a Long. A null result writes NULL rather than
        // a number, so a product without a date is still stored.
        final Long _tmp_1 = DateConverter.toTimestamp(value.getCreated_date());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getSku_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSku_code());
        }
        if (value.getTax_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTax_id());
        }
        if (value.getHsn_code_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHsn_code_id());
        }
        // tax is bound with bindDouble, which has no NULL path. tax_percentage at 18 and weight at
        // 19 are strings and may be NULL.
        stmt.bindDouble(14, value.getTax());
        if (value.getProduct_description() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProduct_description());
        }
        if (value.getHsn_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHsn_code());
        }
        stmt.bindLong(17, value.getTax_type());
        if (value.getTax_percentage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTax_percentage());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWeight());
        }
        final int _tmp_2;
        _tmp_2 = value.isAllow_price_change() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSend_low_stock_alert() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isOnline() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isTop_offer() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAllow_discount() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isTrack_inventory() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isIs_discountable() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isIs_published() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        if (value.getFoodItem() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFoodItem());
        }
        // Placeholder 29, the last one, takes display order and matches the final column in the
        // SQL list.
        stmt.bindLong(29, value.getDisplayOrder());
      }
    };
    // Upsert for variants, used by insertVariants and insertVariant.
    this.__insertionAdapterOfVariants = new EntityInsertionAdapter<Variants>(__db) {
      @Override
      public String createQuery() {
        // variant_id and product_id are bound with bindLong and have no null path. name, barcode
        // and skucode may be NULL.
        return "INSERT OR REPLACE INTO `variants` (`variant_id`,`product_id`,`name`,`barcode`,`skucode`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Variants value) {
        stmt.bindLong(1, value.getVariant_id());
        stmt.bindLong(2, value.getProduct_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
        if (value.getSkucode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSkucode());
        }
      }
    };
    // Upsert for price rows. It also backs updatePriceStock(PriceStock), which therefore inserts
    // as well as replaces.
    this.__insertionAdapterOfPriceStock = new EntityInsertionAdapter<PriceStock>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns. price_id keys the row and variant_id ties it to a variant.
        return "INSERT OR REPLACE INTO `pricestock` (`price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceStock value) {
        stmt.bindLong(1, value.getPrice_id());
        stmt.bindLong(2, value.getVariant_id());
        // The six price and weight values and stock_quantity at 11 are bound with bindDouble,
        // which has no NULL path. batch_number and expiry may be NULL.
        stmt.bindDouble(3, value.getCost());
        stmt.bindDouble(4, value.getSp());
        stmt.bindDouble(5, value.getMrp());
        stmt.bindDouble(6, value.getWeight());
        stmt.bindDouble(7, value.getOnlineSellingPrice());
        stmt.bindDouble(8, value.getOnlineMrp());
        if (value.getBatch_number() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBatch_number());
        }
        if (value.getExpiry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExpiry());
        }
        stmt.bindDouble(11, value.getStock_quantity());
      }
    };
    // Writes to addPriceStock, a different table from pricestock. It has the same leading columns
    // but no online prices, batch or expiry, and adds totalPrice.
    this.__insertionAdapterOfAddPriceVariant = new EntityInsertionAdapter<AddPriceVariant>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `addPriceStock` (`price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`stock_quantity`,`totalPrice`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddPriceVariant value) {
        stmt.bindLong(1, value.getPrice_id());
        stmt.bindLong(2, value.getVariant_id());
        stmt.bindDouble(3, value.getCost());
        stmt.bindDouble(4, value.getSp());
        stmt.bindDouble(5, value.getMrp());
        stmt.bindDouble(6, value.getWeight());
        stmt.bindDouble(7, value.getStock_quantity());
        stmt.bindDouble(8, value.getTotalPrice());
      }
    };
    // Upsert for customers, used only by insertCustomer.
    this.__insertionAdapterOfCustomer = new EntityInsertionAdapter<Customer>(__db) {
      @Override
      public String createQuery() {
        // 19 columns. customer_id is a string key bound first, so a customer with the id of a
        // stored one replaces that row.
        return "INSERT OR REPLACE INTO `customer` (`customer_id`,`first_name`,`last_name`,`full_name`,`phone_number`,`email`,`allow_promotions`,`isCheckEmail`,`isCheckPhone`,`city`,`state`,`address`,`pin_code`,`country`,`address_line_1`,`address_line_2`,`state_id`,`gst_number`,`isSysc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        if (value.getCustomer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomer_id());
        }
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
        if (value.getPhone_number() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_number());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getAllow_promotions() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAllow_promotions());
        }
        final int _tmp;
        // isCheckEmail and isCheckPhone are written as 1 or 0.
        _tmp = value.isCheckEmail() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCheckPhone() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress());
        }
        if (value.getPin_code() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPin_code());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCountry());
        }
        if (value.getAddress_line_1() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddress_line_1());
        }
        if (value.getAddress_line_2() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddress_line_2());
        }
        stmt.bindLong(17, value.getState_id());
        if (value.getGst_number() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGst_number());
        }
        // isSysc is bound as a long taken straight from the getter, not through the true/false
        // conversion used for the two check flags.
        stmt.bindLong(19, value.getIsSysc());
      }
    };
    // Upsert for categories, used by insertCategory.
    this.__insertionAdapterOfCategoryData = new EntityInsertionAdapter<CategoryData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) gives NULL when the bound id is 0, and SQLite then picks the key for an
        // integer primary key. So a CategoryData with id 0 gets a fresh id, while an id of 7 stays
        // 7 and, with OR REPLACE, overwrites category 7.
        return "INSERT OR REPLACE INTO `CategoryTable` (`category_id`,`display_order`,`name`,`image`,`is_published`,`is_Online`,`isChecked`,`categoryStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryData value) {
        // Binding 0 here is what triggers the nullif in the SQL above. Any other value is kept as
        // the key.
        stmt.bindLong(1, value.getCategory_id());
        stmt.bindLong(2, value.getDisplay_order());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        final int _tmp;
        _tmp = value.isIs_published() ? 1 : 0;
        // The four category flags, including isChecked and categoryStatus, are stored as 1 or 0.
        // The read methods turn them back with != 0.
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIs_Online() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isChecked() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCategoryStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
      }
    };
    // Upsert for product-to-category links, used by insertProductCategoryMap.
    this.__insertionAdapterOfProductMapCategory = new EntityInsertionAdapter<ProductMapCategory>(__db) {
      @Override
      public String createQuery() {
        // A map row with ID 0 becomes NULL through nullif and so gets a new key. A nonzero ID
        // replaces the row holding that ID. productID and categoryID are written exactly as given,
        // with no check that either exists.
        return "INSERT OR REPLACE INTO `product_category_map` (`ID`,`productID`,`categoryID`,`categoryName`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductMapCategory value) {
        stmt.bindLong(1, value.getID());
        stmt.bindLong(2, value.getProductID());
        stmt.bindLong(3, value.getCategoryID());
        if (value.getCategoryName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategoryName());
        }
      }
    };
    // Upsert for page flags, which is how updatePageFlag changes a flag.
    this.__insertionAdapterOfProductPages = new EntityInsertionAdapter<ProductPages>(__db) {
      @Override
      public String createQuery() {
        // Two columns only. When the new row collides with an existing key, OR REPLACE swaps the
        // stored row for this one; otherwise a row is added.
        return "INSERT OR REPLACE INTO `ProductPages` (`pageNo`,`flag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductPages value) {
        stmt.bindLong(1, value.getPageNo());
        if (value.getFlag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFlag());
        }
      }
    };
    // Deletes one product, matched by ID alone.
    this.__deletionAdapterOfProducts = new EntityDeletionOrUpdateAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // Touches only the products table; this statement deletes no variant, price or map rows.
        return "DELETE FROM `products` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        stmt.bindLong(1, value.getID());
      }
    };
    // Deletes one variant, matched by variant_id; the price rows under it are not removed by this
    // statement.
    this.__deletionAdapterOfVariants = new EntityDeletionOrUpdateAdapter<Variants>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `variants` WHERE `variant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Variants value) {
        stmt.bindLong(1, value.getVariant_id());
      }
    };
    // Deletes one price row, matched by price_id.
    this.__deletionAdapterOfPriceStock = new EntityDeletionOrUpdateAdapter<PriceStock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pricestock` WHERE `price_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceStock value) {
        stmt.bindLong(1, value.getPrice_id());
      }
    };
    // Full-row update of an existing product, used by updateProducts.
    this.__updateAdapterOfProducts = new EntityDeletionOrUpdateAdapter<Products>(__db) {
      @Override
      public String createQuery() {
        // 30 placeholders: 29 SET values plus the WHERE key at 30. OR ABORT makes a constraint
        // violation throw. Because updateProducts runs the whole batch in one transaction, that
        // throw also undoes the rows already updated.
        return "UPDATE OR ABORT `products` SET `ID` = ?,`product_name` = ?,`allow_quantity_below_zero` = ?,`image_url` = ?,`multi_category` = ?,`search_keywords` = ?,`category` = ?,`unit` = ?,`product_type` = ?,`created_date` = ?,`sku_code` = ?,`tax_id` = ?,`hsn_code_id` = ?,`tax` = ?,`product_description` = ?,`hsn_code` = ?,`tax_type` = ?,`tax_percentage` = ?,`weight` = ?,`allow_price_change` = ?,`send_low_stock_alert` = ?,`online` = ?,`top_offer` = ?,`allow_discount` = ?,`track_inventory` = ?,`is_discountable` = ?,`is_published` = ?,`foodItem` = ?,`display_order` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Products value) {
        stmt.bindLong(1, value.getID());
        if (value.getProduct_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProduct_name());
        }
        final int _tmp;
        _tmp = value.isAllow_quantity_below_zero() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getImage_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage_url());
        }
        if (value.getMulti_category() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMulti_category());
        }
        if (value.getSearch_keywords() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSearch_keywords());
        }
        stmt.bindLong(7, value.getCategory());
        stmt.bindLong(8, value.getUnit());
        stmt.bindLong(9, value.getProduct_type());
        final Long _tmp_1 = DateConverter.toTimestamp(value.getCreated_date());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getSku_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSku_code());
        }
        if (value.getTax_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTax_id());
        }
        if (value.getHsn_code_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHsn_code_id());
        }
        stmt.bindDouble(14, value.getTax());
        if (value.getProduct_description() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProduct_description());
        }
        if (value.getHsn_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHsn_code());
        }
        stmt.bindLong(17, value.getTax_type());
        if (value.getTax_percentage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTax_percentage());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWeight());
        }
        final int _tmp_2;
        _tmp_2 = value.isAllow_price_change() ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSend_low_stock_alert() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isOnline() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isTop_offer() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAllow_discount() ? 1 : 0;
        stmt.bindLong(24, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isTrack_inventory() ? 1 : 0;
        stmt.bindLong(25, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isIs_discountable() ? 1 : 0;
        stmt.bindLong(26, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isIs_published() ? 1 : 0;
        stmt.bindLong(27, _tmp_9);
        if (value.getFoodItem() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFoodItem());
        }
        stmt.bindLong(29, value.getDisplayOrder());
        // Placeholder 30 is the WHERE key and repeats getID. A product is found by the ID it
        // already holds, and no row changes if that ID is not stored.
        stmt.bindLong(30, value.getID());
      }
    };
    // Full-row update of an existing variant, used by updateVariant.
    this.__updateAdapterOfVariants = new EntityDeletionOrUpdateAdapter<Variants>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: five SET values and the WHERE key at 6. The key is filled from
        // getVariant_id a second time at the end of bind.
        return "UPDATE OR ABORT `variants` SET `variant_id` = ?,`product_id` = ?,`name` = ?,`barcode` = ?,`skucode` = ? WHERE `variant_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Variants value) {
        stmt.bindLong(1, value.getVariant_id());
        stmt.bindLong(2, value.getProduct_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
        if (value.getSkucode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSkucode());
        }
        stmt.bindLong(6, value.getVariant_id());
      }
    };
    // Full-row update of an existing price row, used by updatePrice_Stock.
    this.__updateAdapterOfPriceStock = new EntityDeletionOrUpdateAdapter<PriceStock>(__db) {
      @Override
      public String createQuery() {
        // Twelve placeholders: eleven SET values and price_id again at 12 for the WHERE clause.
        return "UPDATE OR ABORT `pricestock` SET `price_id` = ?,`variant_id` = ?,`cost` = ?,`sp` = ?,`mrp` = ?,`weight` = ?,`online_selling_price` = ?,`online_mrp` = ?,`batch_number` = ?,`expiry` = ?,`stock_quantity` = ? WHERE `price_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceStock value) {
        stmt.bindLong(1, value.getPrice_id());
        stmt.bindLong(2, value.getVariant_id());
        stmt.bindDouble(3, value.getCost());
        stmt.bindDouble(4, value.getSp());
        stmt.bindDouble(5, value.getMrp());
        stmt.bindDouble(6, value.getWeight());
        stmt.bindDouble(7, value.getOnlineSellingPrice());
        stmt.bindDouble(8, value.getOnlineMrp());
        if (value.getBatch_number() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBatch_number());
        }
        if (value.getExpiry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExpiry());
        }
        stmt.bindDouble(11, value.getStock_quantity());
        stmt.bindLong(12, value.getPrice_id());
      }
    };
    // Full-row update of a category, used by updateCategory.
    this.__updateAdapterOfCategoryData = new EntityDeletionOrUpdateAdapter<CategoryData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, not ABORT: if the new values clash with a unique constraint, the clashing
        // row is deleted and this update goes through.
        return "UPDATE OR REPLACE `CategoryTable` SET `category_id` = ?,`display_order` = ?,`name` = ?,`image` = ?,`is_published` = ?,`is_Online` = ?,`isChecked` = ?,`categoryStatus` = ? WHERE `category_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryData value) {
        stmt.bindLong(1, value.getCategory_id());
        stmt.bindLong(2, value.getDisplay_order());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        final int _tmp;
        _tmp = value.isIs_published() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIs_Online() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isChecked() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCategoryStatus() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        // Placeholder 9 is the WHERE key. This SQL has no nullif, so a CategoryData with id 0
        // matches only a row whose category_id is 0.
        stmt.bindLong(9, value.getCategory_id());
      }
    };
    this.__preparedStmtOfDeleteCategoryDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes one category by id. product_category_map rows pointing at that id are not
        // removed by this statement.
        String _query = "DELETE FROM CategoryTable where category_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnselectCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears categoryStatus on every selected category in one statement. Rows already at 0 are
        // not touched and no argument is bound.
        String _query = "UPDATE CategoryTable set categoryStatus=0 where categoryStatus=1";
        return _query;
      }
    };
    this.__preparedStmtOfUnselectMapCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes map rows whose productID is 0 and leaves every other map row. No categories are
        // changed.
        String _query = "DELETE FROM product_category_map where productID=0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties CategoryTable. The map table is left as it is.
        String _query = "DELETE FROM CategoryTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single-product delete by ID, used by the int overload of deleteProduct.
        String _query = "delete from products WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVariant = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single-variant delete by variant_id, used by the int overload of deleteVariant.
        String _query = "Delete from variants where variant_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVariant = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every variant of one product. deleteAllVariant(int) returns the count.
        String _query = "delete from variants where product_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePriceStock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every price row of one variant, matched on variant_id rather than on the row's
        // own price_id.
        String _query = "Delete from pricestock where variant_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePriceStockbypID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes exactly one price row, matched on its own price_id.
        String _query = "Delete from pricestock where price_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties products. Variants and price rows are not part of this statement.
        String _query = "delete from products";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllVariant_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from variants";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePriceStock_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "delete from pricestock";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCustomer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the customer table.
        String _query = "delete from customer";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Six placeholders, bound by updateProduct in this order: name, the two flags, HSN code,
        // tax id, then the product ID for the WHERE clause.
        String _query = "UPDATE products SET product_name=?, allow_quantity_below_zero= ?, hsn_code= ?, tax_id= ?, track_inventory= ? WHERE ID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProductOnlineorNot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the online column of one product and leaves every other column as stored.
        String _query = "UPDATE products SET   online= ? WHERE ID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSellingPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only sp for one price row. Both the price and the price_id to match arrive as
        // strings.
        String _query = "UPDATE pricestock SET  sp= ? WHERE price_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePriceStock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding order is mrp, cost, sp, then price_id. That differs from updatePriceStock's
        // parameter order, which takes id first.
        String _query = "UPDATE pricestock SET  mrp= ?, cost= ?, sp= ? WHERE price_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePriceStock_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as above without cost: mrp, sp, then price_id.
        String _query = "UPDATE pricestock SET  mrp= ?, sp= ? WHERE price_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVariants = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites name and barcode only. skucode and product_id stay as stored.
        String _query = "UPDATE variants SET  name=?, barcode= ? WHERE variant_id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProductTax = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only tax_id, matching the product ID bound as a string.
        String _query = "UPDATE products SET tax_id= ? WHERE ID= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteproductpages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the productpages table that getAllPages reads and updatePageFlag writes.
        String _query = "delete from productpages";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSupplier = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the supplierInvoice table.
        String _query = "delete from supplierInvoice";
        return _query;
      }
    };
  }

  /**
   * Inserts all given products in one transaction. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back the whole batch. An empty array opens and closes a
   * transaction without writing.
   */
  @Override
  public void insertProducts(final Products... products) {
    // Room throws IllegalStateException here when a coroutine context carries a suspending
    // transaction this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProducts.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits when the transaction was marked successful and rolls
      // back otherwise. Without it the database would stay inside an open transaction.
      __db.endTransaction();
    }
  }

  /**
   * Array form of the variant upsert. Every variant is written or, on a throw, none is.
   */
  @Override
  public void insertVariants(final Variants... variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVariants.insert(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Array form of the price upsert. A price_id already stored is replaced whole.
   */
  @Override
  public void insertPriceStock(final PriceStock... priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceStock.insert(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertVariants, using the same OR REPLACE adapter and the same all-or-nothing
   * transaction.
   */
  @Override
  public void insertVariant(final List<Variants> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVariants.insert(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * List form of insertPriceStock, using the same adapter and the same single transaction.
   */
  @Override
  public void insertPriceStock(final List<PriceStock> priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceStock.insert(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes to addPriceStock, not to pricestock, even though the parameter is named priceStock.
   */
  @Override
  public void insertPriceVariant(final AddPriceVariant... priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddPriceVariant.insert(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts customers as one batch. A stored customer_id is overwritten by the new row.
   */
  @Override
  public void insertCustomer(final Customer... customers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomer.insert(customers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Categories with id 0 get fresh ids through the nullif in the adapter's SQL. The new ids are
   * not returned here; getLastAddedCategory lists categories highest id first.
   */
  @Override
  public void insertCategory(final CategoryData... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryData.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Map rows with ID 0 get new keys. The whole array commits or rolls back together.
   */
  @Override
  public void insertProductCategoryMap(final ProductMapCategory... categoryMaps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductMapCategory.insert(categoryMaps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the INSERT OR REPLACE adapter: a row with the same key is replaced whole, and a price_id
   * not yet stored is added. updatePrice_Stock, by contrast, only changes rows that already exist.
   */
  @Override
  public void updatePriceStock(final PriceStock priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPriceStock.insert(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts one page row through INSERT OR REPLACE, so it changes the flag when the key exists and
   * adds the page when it does not.
   */
  @Override
  public void updatePageFlag(final ProductPages productPages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductPages.insert(productPages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the one product whose ID matches, through handle. The return count from handle is
   * discarded.
   */
  @Override
  public void deleteProduct(final Products products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProducts.handle(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each variant by its variant_id in one transaction. An id that is not stored is skipped
   * without error, and an empty list deletes nothing.
   */
  @Override
  public void deleteVariant(final List<Variants> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVariants.handleMultiple(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each price row by price_id. Rows are matched only on that key, whatever the other
   * fields hold.
   */
  @Override
  public void deletePriceStock(final List<PriceStock> priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPriceStock.handleMultiple(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates every product in one transaction. A product whose ID is not stored is skipped
   * silently, and a constraint failure on any one undoes the whole batch.
   */
  @Override
  public void updateProducts(final Products... products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProducts.handleMultiple(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates existing variants by variant_id. Missing ids change nothing and are not inserted.
   */
  @Override
  public void updateVariant(final List<Variants> variants) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVariants.handleMultiple(variants);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates only rows whose price_id already exists, unlike updatePriceStock(PriceStock), which
   * also inserts missing rows.
   */
  @Override
  public void updatePrice_Stock(final List<PriceStock> priceStock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPriceStock.handleMultiple(priceStock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the batch changed. handleMultiple adds up each statement's affected
   * count, so three categories of which one id is not stored return 2.
   */
  @Override
  public int updateCategory(final CategoryData... categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // _total starts at 0, so an empty array returns 0.
      int _total = 0;
      _total += __updateAdapterOfCategoryData.handleMultiple(categories);
      __db.setTransactionSuccessful();
      // The return value is set inside try, but finally still ends the transaction before the
      // caller receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCategoryDB(final int cat_id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins and released in
    // finally after it ends, so it is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategoryDB.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, cat_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategoryDB.release(_stmt);
    }
  }

  @Override
  public void unselectCategories() {
    __db.assertNotSuspendingTransaction();
    // No placeholder to bind; the statement's fixed WHERE picks the rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnselectCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnselectCategories.release(_stmt);
    }
  }

  @Override
  public void unselectMapCategories() {
    __db.assertNotSuspendingTransaction();
    // Deletes map rows with productID 0; the name says unselect, but rows are removed, not
    // flagged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnselectMapCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnselectMapCategories.release(_stmt);
    }
  }

  @Override
  public void deleteCategories() {
    __db.assertNotSuspendingTransaction();
    // Deletes all categories in one statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategories.release(_stmt);
    }
  }

  @Override
  public void deleteProduct(final int productId) {
    __db.assertNotSuspendingTransaction();
    // Int overload of deleteProduct, binding a bare id; the object overload goes through the
    // deletion adapter instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, productId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProduct.release(_stmt);
    }
  }

  @Override
  public void deleteVariant(final int variantId) {
    __db.assertNotSuspendingTransaction();
    // Int overload of deleteVariant, binding one id; the list overload deletes through the
    // adapter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVariant.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, variantId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVariant.release(_stmt);
    }
  }

  /**
   * Returns the number of variant rows deleted for the product, 0 when it had none. The count is
   * taken inside try, and finally still ends the transaction and releases the statement before the
   * caller gets it.
   */
  @Override
  public int deleteAllVariant(final int product_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVariant.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, product_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVariant.release(_stmt);
    }
  }

  @Override
  public void deletePriceStock(final int variantId) {
    __db.assertNotSuspendingTransaction();
    // Deletes by variant_id: all price rows of that variant go at once.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePriceStock.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, variantId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePriceStock.release(_stmt);
    }
  }

  @Override
  public void deletePriceStockbypID(final int priceID) {
    __db.assertNotSuspendingTransaction();
    // Deletes the one price row whose price_id matches.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePriceStockbypID.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, priceID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePriceStockbypID.release(_stmt);
    }
  }

  @Override
  public void deleteAllProduct() {
    __db.assertNotSuspendingTransaction();
    // Empties products through the no-argument shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  @Override
  public void deleteAllVariant() {
    __db.assertNotSuspendingTransaction();
    // The no-argument overload uses the _1 statement and empties the table; the int overload
    // deletes by product.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllVariant_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllVariant_1.release(_stmt);
    }
  }

  @Override
  public void deletePriceStock() {
    __db.assertNotSuspendingTransaction();
    // The no-argument overload uses the _1 statement and clears every price row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePriceStock_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePriceStock_1.release(_stmt);
    }
  }

  @Override
  public void deleteCustomer() {
    __db.assertNotSuspendingTransaction();
    // Wipes all customers; nothing is bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCustomer.release(_stmt);
    }
  }

  /**
   * Every argument except id is a String and is bound as text, with null binding NULL. id goes
   * last, as the WHERE value at placeholder 6. An id that is not stored updates no rows and raises
   * no error.
   */
  @Override
  public void updateProduct(final int id, final String pname, final String allowqty,
      final String hsncode, final String taxid, final String track_inventory) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProduct.acquire();
    int _argIndex = 1;
    if (pname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pname);
    }
    // _argIndex is set to each literal position rather than incremented, so this binding order has
    // to be kept in step with the SQL text by hand.
    _argIndex = 2;
    if (allowqty == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, allowqty);
    }
    _argIndex = 3;
    if (hsncode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hsncode);
    }
    _argIndex = 4;
    if (taxid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taxid);
    }
    _argIndex = 5;
    if (track_inventory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, track_inventory);
    }
    _argIndex = 6;
    // The product id is bound as a number even though the other five values are text.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProduct.release(_stmt);
    }
  }

  @Override
  public void updateProductOnlineorNot(final int id, final boolean isOnline) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductOnlineorNot.acquire();
    int _argIndex = 1;
    final int _tmp;
    // isOnline becomes 1 or 0 before binding, the same encoding the insert adapter uses for the
    // online column.
    _tmp = isOnline ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProductOnlineorNot.release(_stmt);
    }
  }

  /**
   * Parameters arrive as (id, price) but bind in SQL order: price to placeholder 1, id to 2.
   */
  @Override
  public void updateSellingPrice(final String id, final String price) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSellingPrice.acquire();
    int _argIndex = 1;
    if (price == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, price);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSellingPrice.release(_stmt);
    }
  }

  /**
   * Trace: updatePriceStock("5", "100", "60", "90") binds mrp 100, cost 60 and sp 90, then matches
   * price_id 5.
   */
  @Override
  public void updatePriceStock(final String id, final String mrp, final String cost,
      final String sp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePriceStock.acquire();
    int _argIndex = 1;
    if (mrp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mrp);
    }
    _argIndex = 2;
    if (cost == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cost);
    }
    _argIndex = 3;
    if (sp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sp);
    }
    _argIndex = 4;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePriceStock.release(_stmt);
    }
  }

  /**
   * Trace: updatePriceStock("5", "100", "90") binds mrp 100 and sp 90 and leaves cost as stored on
   * price_id 5.
   */
  @Override
  public void updatePriceStock(final String id, final String mrp, final String sp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePriceStock_1.acquire();
    int _argIndex = 1;
    if (mrp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mrp);
    }
    _argIndex = 2;
    if (sp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sp);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePriceStock_1.release(_stmt);
    }
  }

  /**
   * variant_id is an int bound last, at placeholder 3, after name and barcode.
   */
  @Override
  public void updateVariants(final int variant_id, final String name, final String barcode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVariants.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (barcode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, barcode);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, variant_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVariants.release(_stmt);
    }
  }

  /**
   * tax_id binds first and product_id second, the reverse of the parameter order. Both are
   * strings.
   */
  @Override
  public void updateProductTax(final String product_id, final String tax_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductTax.acquire();
    int _argIndex = 1;
    if (tax_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tax_id);
    }
    _argIndex = 2;
    if (product_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, product_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProductTax.release(_stmt);
    }
  }

  @Override
  public void deleteproductpages() {
    __db.assertNotSuspendingTransaction();
    // Empties productpages; afterwards getAllPages returns an empty list.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteproductpages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteproductpages.release(_stmt);
    }
  }

  @Override
  public void deleteSupplier() {
    __db.assertNotSuspendingTransaction();
    // Clears supplierInvoice in one transaction; nothing is bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSupplier.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSupplier.release(_stmt);
    }
  }

  /**
   * Reads every category, sorted by display_order ascending. Categories with equal display_order
   * come back in an order SQLite does not fix. An empty table gives an empty list, not null.
   */
  @Override
  public List<CategoryData> getCategories() {
    final String _sql = "SELECT * FROM CategoryTable ORDER BY display_order ASC";
    // No bind arguments. The pooled query is returned to the pool by release in finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false for maybeCopy and null for the cancellation signal: the cursor is used directly and
    // the read cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException, so renaming a CategoryTable column has to be matched here.
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_Online");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfCategoryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryStatus");
      // Sized from getCount so the list does not grow while the rows are read.
      final List<CategoryData> _result = new ArrayList<CategoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryData _item;
        _item = new CategoryData();
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final boolean _tmpIs_published;
        // Flags read back as getInt != 0: a stored 1 gives true, 0 gives false, and any other
        // nonzero number also gives true.
        _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
        _item.setIs_published(_tmpIs_published);
        final boolean _tmpIs_Online;
        _tmpIs_Online = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
        _item.setIs_Online(_tmpIs_Online);
        final boolean _tmpIsChecked;
        _tmpIsChecked = _cursor.getInt(_cursorIndexOfIsChecked) != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpCategoryStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCategoryStatus);
        _tmpCategoryStatus = _tmp != 0;
        _item.setCategoryStatus(_tmpCategoryStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every category, not just one, ordered by category_id descending, so index 0 holds the
   * highest id. An empty table gives an empty list.
   */
  @Override
  public List<CategoryData> getLastAddedCategory() {
    final String _sql = "SELECT * FROM CategoryTable ORDER BY category_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "is_Online");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfCategoryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryStatus");
      // Builds each row exactly as getCategories does; only the ORDER BY differs.
      final List<CategoryData> _result = new ArrayList<CategoryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryData _item;
        _item = new CategoryData();
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final boolean _tmpIs_published;
        _tmpIs_published = _cursor.getInt(_cursorIndexOfIsPublished) != 0;
        _item.setIs_published(_tmpIs_published);
        final boolean _tmpIs_Online;
        _tmpIs_Online = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
        _item.setIs_Online(_tmpIs_Online);
        final boolean _tmpIsChecked;
        _tmpIsChecked = _cursor.getInt(_cursorIndexOfIsChecked) != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpCategoryStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCategoryStatus);
        _tmpCategoryStatus = _tmp != 0;
        _item.setCategoryStatus(_tmpCategoryStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of the category whose name equals cameraId, or 0 when no row matches. With
   * duplicate names, the first row SQLite returns wins. A null argument binds NULL; since
   * name=NULL never matches in SQL, the result is 0.
   */
  @Override
  public int getCategorID(final String cameraId) {
    final String _sql = "SELECT category_id FROM CategoryTable where name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cameraId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cameraId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0, because the SELECT lists only category_id.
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

  /**
   * The category id arrives as a String and is bound as text. Returns null when no category has
   * that id.
   */
  @Override
  public String getCategoryName(final String catID) {
    final String _sql = "SELECT name FROM CategoryTable where category_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (catID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is name, the only column selected.
        _result = _cursor.getString(0);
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
   * Returns every page row with its number and flag, in no fixed order, since the query has no
   * ORDER BY.
   */
  @Override
  public List<ProductPages> getAllPages() {
    final String _sql = "Select * from productpages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPageNo = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNo");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final List<ProductPages> _result = new ArrayList<ProductPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductPages _item;
        _item = new ProductPages();
        final int _tmpPageNo;
        _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
        _item.setPageNo(_tmpPageNo);
        final String _tmpFlag;
        _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        _item.setFlag(_tmpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pairs each variant with its product: object1 is product_id and object2 is variant_id. Only
   * variants whose product row has is_published equal to 1 are listed, so variants of unpublished
   * products and variants with no product row are left out. A published product with three
   * variants gives three pairs.
   */
  @Override
  public List<IntegerTwoParaData> getAllVariantProductID() {
    final String _sql = "Select product_id as object1, variant_id as object2 from variants where product_id  in (select id from products where is_published=1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The aliases object1 and object2 in the SQL are what let these lookups find the columns.
      final int _cursorIndexOfObject1 = CursorUtil.getColumnIndexOrThrow(_cursor, "object1");
      final int _cursorIndexOfObject2 = CursorUtil.getColumnIndexOrThrow(_cursor, "object2");
      final List<IntegerTwoParaData> _result = new ArrayList<IntegerTwoParaData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IntegerTwoParaData _item;
        _item = new IntegerTwoParaData();
        final int _tmpObject1;
        _tmpObject1 = _cursor.getInt(_cursorIndexOfObject1);
        _item.setObject1(_tmpObject1);
        final int _tmpObject2;
        _tmpObject2 = _cursor.getInt(_cursorIndexOfObject2);
        _item.setObject2(_tmpObject2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each category's id and name, sorted by name ascending. The alias id is what maps
   * category_id onto FilterData.
   */
  @Override
  public List<FilterData> getfilterCategories() {
    final String _sql = "SELECT category_id as id, name FROM CategoryTable ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looked up by the alias id; renaming that alias in the SQL would make this call throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<FilterData> _result = new ArrayList<FilterData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FilterData _item;
        _item = new FilterData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
