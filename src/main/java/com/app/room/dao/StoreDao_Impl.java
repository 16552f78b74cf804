/*
 * Moves lookup and configuration data for a store between Java beans and SQLite tables through
 * Room. The data covers regions, store settings, invoice, product, payment and tax types, business
 * types, permissions, restaurant tables and locations, staff users and subscription data. The
 * constructor builds one insertion adapter per entity type and one reusable DELETE statement per
 * delete method, all tied to the one database handle it receives, and the methods then share those
 * objects. Every insert and delete runs inside a transaction that commits only when the whole call
 * succeeds. Every read runs one query, copies each cursor row into a new bean column by column,
 * then closes the cursor and hands the pooled query object back. Each method blocks the calling
 * thread and first checks that it is not running inside a suspending Room transaction.
 */
package com.app.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.app.beans.CustomeProduct;
import com.app.beans.ProductTaxBeans;
import com.app.beans.StaffUserData;
import com.app.beans.SubscriptionPermissionData;
import com.app.beans.TableInfoData;
import com.app.beans.TableLocationData;
import com.app.beans.UserPermissionData;
import com.app.fragment.subscriptionPlans.beans.MasterPermission;
import com.app.room.db.table.BusinessType;
import com.app.room.db.table.City;
import com.app.room.db.table.PaymentMode;
import com.app.room.db.table.ProductType;
import com.app.room.db.table.State;
import com.app.room.db.table.StoreInvoice;
import com.app.room.db.table.StoreSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StoreDao with blocking calls only. Apart from the adapters and statements built once
 * in the constructor, no state is kept between calls; each method acquires and releases whatever
 * it uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoreDao_Impl implements StoreDao {
  // The database every adapter, shared statement and query in this class runs against; it also
  // provides the begin, mark-successful and end calls that make each write atomic.
  private final RoomDatabase __db;

  // Writes State rows. Like every adapter field below, it compiles its INSERT OR REPLACE statement
  // the first time it is used, then rebinds that statement for each object instead of preparing
  // new SQL per row.
  private final EntityInsertionAdapter<State> __insertionAdapterOfState;

  // Writes City rows, each carrying the state_id that getCities later filters on.
  private final EntityInsertionAdapter<City> __insertionAdapterOfCity;

  // Writes the single wide store_settings row; its binder must keep 38 placeholders in step with
  // 38 columns.
  private final EntityInsertionAdapter<StoreSettings> __insertionAdapterOfStoreSettings;

  private final EntityInsertionAdapter<StoreInvoice> __insertionAdapterOfStoreInvoice;

  private final EntityInsertionAdapter<ProductType> __insertionAdapterOfProductType;

  private final EntityInsertionAdapter<PaymentMode> __insertionAdapterOfPaymentMode;

  private final EntityInsertionAdapter<ProductTaxBeans> __insertionAdapterOfProductTaxBeans;

  private final EntityInsertionAdapter<BusinessType> __insertionAdapterOfBusinessType;

  // Writes UserPermissionData. Unlike the other binders, its binder reads the bean's public fields
  // directly rather than calling getters.
  private final EntityInsertionAdapter<UserPermissionData> __insertionAdapterOfUserPermissionData;

  private final EntityInsertionAdapter<TableLocationData> __insertionAdapterOfTableLocationData;

  private final EntityInsertionAdapter<TableInfoData> __insertionAdapterOfTableInfoData;

  private final EntityInsertionAdapter<StaffUserData> __insertionAdapterOfStaffUserData;

  // Writes SubscriptionPermissionData. Its SQL wraps the id in nullif, so an id of 0 is handled
  // differently from every other adapter here.
  private final EntityInsertionAdapter<SubscriptionPermissionData> __insertionAdapterOfSubscriptionPermissionData;

  // Writes MasterPermission rows into subscription_permission. Every column of that bean is
  // nullable, so each value is null-checked before binding.
  private final EntityInsertionAdapter<MasterPermission> __insertionAdapterOfMasterPermission;

  // Reusable DELETE statements, one per delete method. A method acquires its statement before use
  // and must release it afterwards in a finally block, or the next call has to compile a fresh
  // copy instead of reusing this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStoreSettings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStoreInvoiceType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProductTypes;

  private final SharedSQLiteStatement __preparedStmtOfDeletePaymentMode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBusinessType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserPermission;

  // Clears every row of StaffUsersTable; it takes no parameter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStaffUsersDB;

  // Deletes a single staff row by id; this is the one shared statement here with a placeholder,
  // bound on each call of deleteStaffUsersDB(int).
  private final SharedSQLiteStatement __preparedStmtOfDeleteStaffUsersDB_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableLocationDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSubscriptionPermission;

  // Only stores the database and defines the SQL plus binding rules for each adapter and
  // statement. Nothing is compiled or executed until a method first acquires one of them, so
  // building this object does not touch the database file.
  public StoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means an incoming row that clashes on a unique or primary key deletes the stored
    // row and writes the new one, so reloading the same state list updates names instead of
    // failing on a duplicate key.
    this.__insertionAdapterOfState = new EntityInsertionAdapter<State>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `state` (`state_id`,`state_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, State value) {
        // Placeholders are 1-based and follow the column list in createQuery: index 1 is state_id
        // and index 2 is state_name. Reordering either side alone would write values into the
        // wrong columns.
        stmt.bindLong(1, value.getState_id());
        // A null name is bound as SQL NULL explicitly, because the Android statement's bindString
        // rejects a null value with an exception instead of storing NULL.
        if (value.getState_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getState_name());
        }
      }
    };
    // City rows carry their parent state's id in the third column; getCities selects on that
    // column, so a city written with the wrong state_id will not appear under its state.
    this.__insertionAdapterOfCity = new EntityInsertionAdapter<City>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `City` (`city_id`,`name`,`state_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, City value) {
        // city_id and state_id are primitive getters bound as longs, so they are never NULL; an
        // unset id is stored as 0.
        stmt.bindLong(1, value.getCity_id());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getState_id());
      }
    };
    // The store_settings adapter binds a flat 38-column row. Text values go through null checks,
    // boolean flags become 1 or 0, and numeric ids, timezone and currency are bound directly as
    // longs.
    this.__insertionAdapterOfStoreSettings = new EntityInsertionAdapter<StoreSettings>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 38 placeholders must match the bind calls below one for one.
        // Adding a setting means adding a column here, one more placeholder and a bind at the next
        // index, or later values shift into the wrong columns.
        return "INSERT OR REPLACE INTO `store_settings` (`store_id`,`business_type_id`,`business_type_name`,`business_name`,`phone_number`,`phone_no_to_show_invoice`,`email`,`address`,`city_name`,`logo_url`,`pin_code`,`timezone`,`tax_setting`,`gst`,`show_images`,`default_billing_option`,`offline`,`remarks`,`delivery_charges`,`track_inventory`,`total_round`,`local_sms`,`editable`,`bank_name`,`bank_account_number`,`bank_ifsc`,`authorized_signatory_name`,`authorized_signatory_pan`,`version`,`is_active`,`city_id`,`city`,`state_id`,`state`,`country_id`,`country`,`currency`,`business_category`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreSettings value) {
        // store_id and business_type_id come from primitive getters, so they always bind a number,
        // 0 when never set.
        stmt.bindLong(1, value.getStore_id());
        stmt.bindLong(2, value.getBusiness_type_id());
        if (value.getBusiness_type_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusiness_type_name());
        }
        if (value.getBusiness_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusiness_name());
        }
        if (value.getPhone_number() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone_number());
        }
        if (value.getPhone_no_to_show_invoice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone_no_to_show_invoice());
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
        if (value.getCity_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCity_name());
        }
        if (value.getLogo_url() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLogo_url());
        }
        if (value.getPin_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPin_code());
        }
        // timezone is bound as a plain integer. getStoreSetting reads it back with getInt, so
        // whatever number is stored here is returned unchanged.
        stmt.bindLong(12, value.getTimezone());
        // Each boolean setting is stored as 1 for true and 0 for false. getStoreSetting turns them
        // back with != 0, so true and false survive the round trip unchanged.
        final int _tmp;
        _tmp = value.isTax_setting() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getGst() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGst());
        }
        final int _tmp_1;
        _tmp_1 = value.isShow_images() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDefault_billing_option() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isOffline() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isRemarks() ? 1 : 0;
        stmt.bindLong(18, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDelivery_charges() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isTrack_inventory() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isTotal_round() ? 1 : 0;
        stmt.bindLong(21, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isLocal_sms() ? 1 : 0;
        stmt.bindLong(22, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isEditable() ? 1 : 0;
        stmt.bindLong(23, _tmp_9);
        if (value.getBank_name() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBank_name());
        }
        if (value.getBank_account_number() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getBank_account_number());
        }
        if (value.getBank_ifsc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBank_ifsc());
        }
        if (value.getAuthorized_signatory_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAuthorized_signatory_name());
        }
        if (value.getAuthorized_signatory_pan() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAuthorized_signatory_pan());
        }
        // version is stored as text, copied as the bean holds it, with null becoming SQL NULL like
        // the other strings.
        if (value.getVersion() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getVersion());
        }
        // is_active sits at index 30, after the bank and signatory text fields; the indices here
        // must keep matching the column order in createQuery.
        final int _tmp_10;
        _tmp_10 = value.isIs_active() ? 1 : 0;
        stmt.bindLong(30, _tmp_10);
        // The city and state are stored twice, as numeric ids and as names, at indices 31 to 34;
        // both are written from the bean with no cross-check between id and name.
        stmt.bindLong(31, value.getCity_id());
        if (value.getCity() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCity());
        }
        stmt.bindLong(33, value.getState_id());
        if (value.getState() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getState());
        }
        stmt.bindLong(35, value.getCountry_id());
        if (value.getCountry() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getCountry());
        }
        // currency is written as an integer from a primitive getter, so it cannot be NULL in this
        // row.
        stmt.bindLong(37, value.getCurrency());
        if (value.getBusiness_category() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getBusiness_category());
        }
      }
    };
    // Writes invoice type rows keyed by master_id, with two boolean flags stored as 1 or 0 at
    // indices 4 and 5.
    this.__insertionAdapterOfStoreInvoice = new EntityInsertionAdapter<StoreInvoice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `store_invoice_types` (`master_id`,`master_name`,`master_display_order`,`is_default`,`is_published`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreInvoice value) {
        stmt.bindLong(1, value.getMaster_id());
        if (value.getMaster_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMaster_name());
        }
        // master_display_order is bound as a number; getInvoiceStore does not sort on it but on
        // master_name.
        stmt.bindLong(3, value.getMaster_display_order());
        final int _tmp;
        _tmp = value.isIs_default() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isIs_published() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    // Writes product types. is_active is an int on the bean and is bound unchanged rather than as
    // a boolean, while the queries below accept only is_active = 1, so a stored 2 would count as
    // inactive.
    this.__insertionAdapterOfProductType = new EntityInsertionAdapter<ProductType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_type` (`id`,`display_order`,`is_active`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductType value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getDisplay_order());
        stmt.bindLong(3, value.getIs_active());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
      }
    };
    // Writes payment modes, which carry both a numeric is_active flag and a boolean show flag;
    // only is_active drives the filtered payment-mode queries.
    this.__insertionAdapterOfPaymentMode = new EntityInsertionAdapter<PaymentMode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `payment_mode` (`id`,`name`,`is_active`,`display_order`,`show`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PaymentMode value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // is_active goes in as the raw int; getAllEnablePaymentMode,
        // getAllEnablePaymentModeForUdhaar and getTopPaymentModeFour keep only rows where it
        // equals 1.
        stmt.bindLong(3, value.getIs_active());
        stmt.bindLong(4, value.getDisplay_order());
        // show is converted to 1 or 0 and read back with != 0 in every payment-mode query.
        final int _tmp;
        _tmp = value.isShow() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Writes tax rows. Its column order differs from most tables here, with display_order first
    // and id third, so the bind indices follow that order rather than putting id first.
    this.__insertionAdapterOfProductTaxBeans = new EntityInsertionAdapter<ProductTaxBeans>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tax_product` (`display_order`,`percentage`,`id`,`name`,`created_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductTaxBeans value) {
        stmt.bindLong(1, value.getDisplay_order());
        // percentage is a string on the bean and is stored as text exactly as given; nothing here
        // parses or checks it as a number.
        if (value.getPercentage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPercentage());
        }
        stmt.bindLong(3, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        // created_date is also kept as text, copied unchanged from the bean.
        if (value.getCreated_date() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated_date());
        }
      }
    };
    // Writes business types, whose id is a String instead of an int, so even the key goes through
    // a null check and may be bound as NULL.
    this.__insertionAdapterOfBusinessType = new EntityInsertionAdapter<BusinessType>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BusinessType` (`id`,`name`,`image`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BusinessType value) {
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
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
      }
    };
    // Writes user permission rows from the bean's public fields id, button, status, name and
    // description.
    this.__insertionAdapterOfUserPermissionData = new EntityInsertionAdapter<UserPermissionData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserPermissionTable` (`id`,`button`,`status`,`name`,`description`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserPermissionData value) {
        // id is read from a primitive field, so it always binds a number.
        stmt.bindLong(1, value.id);
        if (value.button == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.button);
        }
        final int _tmp;
        // status is stored as 1 or 0; the permission queries rebuild it with != 0.
        _tmp = value.status ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
      }
    };
    // Writes table locations. The bean's location name is stored in the column called name, which
    // is why the readers map column name back to the location name.
    this.__insertionAdapterOfTableLocationData = new EntityInsertionAdapter<TableLocationData>(__db) {
      @Override
      public String createQuery() {
        // Column names here must match the names used in getTableLocationDataDB and
        // getNameTableLocationbyID, which look them up by name.
        return "INSERT OR REPLACE INTO `TableLocationsRestaurants` (`id`,`name`,`display_order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableLocationData value) {
        stmt.bindLong(1, value.getId());
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        stmt.bindLong(3, value.getDisplay_order());
      }
    };
    // Writes restaurant tables. The bean's table name goes into column name, and location_id holds
    // the numeric id of a row in TableLocationsRestaurants.
    this.__insertionAdapterOfTableInfoData = new EntityInsertionAdapter<TableInfoData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TableOfRestaurants` (`id`,`name`,`store_id`,`seat_capacity`,`display_order`,`location_id`,`is_published`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableInfoData value) {
        stmt.bindLong(1, value.getId());
        if (value.getTableName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTableName());
        }
        stmt.bindLong(3, value.getStore_id());
        stmt.bindLong(4, value.getSeat_capacity());
        stmt.bindLong(5, value.getDisplay_order());
        // location_id is written as given; nothing in this adapter checks that a location with
        // that id exists.
        stmt.bindLong(6, value.getLocation_id());
        final int _tmp;
        _tmp = value.isIs_published() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    // Writes staff users. The user's permissions travel as one text column, permissionJson, which
    // is stored and read back verbatim without parsing.
    this.__insertionAdapterOfStaffUserData = new EntityInsertionAdapter<StaffUserData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StaffUsersTable` (`id`,`userName`,`emailID`,`phoneNumber`,`permissionJson`,`empCode`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StaffUserData value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getEmailID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmailID());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhoneNumber());
        }
        if (value.getPermissionJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPermissionJson());
        }
        if (value.getEmpCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmpCode());
        }
      }
    };
    // Writes subscription permission flags, one row per permission name and subscription name
    // pair, each with a has_permission boolean.
    this.__insertionAdapterOfSubscriptionPermissionData = new EntityInsertionAdapter<SubscriptionPermissionData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL before insert, so a bean whose id was never
        // set is written without an explicit key of 0; any nonzero id is inserted as given and,
        // with OR REPLACE, replaces a row holding the same key.
        return "INSERT OR REPLACE INTO `SubscriptionPermissionTable` (`id`,`permission_name`,`subscription_name`,`has_permission`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriptionPermissionData value) {
        // The id is bound as a long even when it is 0; the SQL, not Java, decides whether it
        // becomes NULL. For example, id 0 is stored as NULL while id 7 stays 7.
        stmt.bindLong(1, value.getId());
        if (value.getPermission_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermission_name());
        }
        if (value.getSubscription_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubscription_name());
        }
        // has_permission becomes 1 or 0; getSubscriptionPermissoin reads it back with != 0.
        final int _tmp;
        _tmp = value.isHas_permission() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Writes subscription plan rows. Every field of MasterPermission is an object type, so each
    // one may be null and is bound as SQL NULL when it is.
    this.__insertionAdapterOfMasterPermission = new EntityInsertionAdapter<MasterPermission>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `subscription_permission` (`id`,`name`,`description`,`image`,`videoUrl`,`newFeature`,`field1`,`field2`,`displayOrder`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MasterPermission value) {
        // The id is an Integer; checking for null before bindLong avoids unboxing a null, which
        // would throw a NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getVideoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoUrl());
        }
        // newFeature is a Boolean with three states: null stays NULL, true becomes 1 and false
        // becomes 0, so an unknown value is not stored as false.
        final Integer _tmp;
        if (value.getNewFeature() == null) {
          _tmp = null;
        } else {
          _tmp = value.getNewFeature() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // field1 and field2 are plain optional text columns, copied unchanged and read back
        // unchanged by getAllSubscription.
        if (value.getField1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField1());
        }
        if (value.getField2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField2());
        }
        // displayOrder may be null and is then stored as NULL. getAllSubscription sorts ascending
        // on it, so those rows come first.
        if (value.getDisplayOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDisplayOrder());
        }
        // active is an Integer stored as-is, not converted to a boolean, and getAllSubscription
        // reads it back as an Integer.
        if (value.getActive() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getActive());
        }
      }
    };
    // Statement for deleteAllState: a DELETE with no WHERE clause empties the state table
    // completely.
    this.__preparedStmtOfDeleteAllState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM state";
        return _query;
      }
    };
    // Empties store_settings; used together with insertStoreSetting, it lets a caller replace the
    // settings row rather than add another.
    this.__preparedStmtOfDeleteStoreSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM store_settings";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStoreInvoiceType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM store_invoice_types";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProductTypes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_type";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePaymentMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM payment_mode";
        return _query;
      }
    };
    // The lower-case table name still targets the BusinessType table written by the business type
    // adapter, because SQLite matches table names without regard to case.
    this.__preparedStmtOfDeleteBusinessType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM businesstype";
        return _query;
      }
    };
    // userpermissiontable names the same table as UserPermissionTable in the insert SQL, since
    // SQLite treats table names case-insensitively.
    this.__preparedStmtOfDeleteUserPermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userpermissiontable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStaffUsersDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from StaffUsersTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStaffUsersDB_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is bound with the staff id in deleteStaffUsersDB(int); an id with no
        // matching row deletes nothing and raises no error.
        final String _query = "DELETE from StaffUsersTable where id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTableLocationDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Refers to TableLocationsRestaurants regardless of letter case. Restaurant tables in
        // TableOfRestaurants that point at those locations are not removed by this statement.
        final String _query = "DELETE from tablelocationsrestaurants";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSubscriptionPermission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears only the subscription permission flags; the plan rows in subscription_permission
        // written by insertSubscriptionPlan are kept.
        final String _query = "Delete from SubscriptionPermissionTable";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction. If binding or inserting any element throws,
  // endTransaction runs without the success mark and rolls back every row already written in this
  // call; an empty list commits with no change.
  @Override
  public void insertState(List<State> state_data) {
    // Room's guard against calling this blocking method while a suspending transaction is open on
    // the database; it throws before any work starts.
    __db.assertNotSuspendingTransaction();
    // The transaction begins only after the check, so a failed check leaves no transaction open.
    __db.beginTransaction();
    try {
      __insertionAdapterOfState.insert(state_data);
      // Marks the transaction for commit; it is reached only when the insert returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case, committing if marked successful and rolling back
      // otherwise, so an exception never leaves it open.
      __db.endTransaction();
    }
  }

  // Inserts all cities atomically, replacing any row that clashes on a key; cities are not checked
  // against the state table here.
  @Override
  public void insertCity(List<City> city_data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCity.insert(city_data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one settings row. Rows with other keys stay, and getStoreSetting returns
  // only the first row its query yields, so running deleteStoreSettings first leaves exactly one
  // row to read.
  @Override
  public void insertStoreSetting(StoreSettings storeSettings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreSettings.insert(storeSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts invoice types as a single atomic batch.
  @Override
  public void insertStoreInvoice(List<StoreInvoice> dataInvoiceStore) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoreInvoice.insert(dataInvoiceStore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts product types as one batch; a failure on any element discards the whole batch.
  @Override
  public void insertStoreProductType(List<ProductType> dataProductTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductType.insert(dataProductTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts payment modes as one batch, replacing rows that clash on a key.
  @Override
  public void insertPaymentModeList(List<PaymentMode> paymentModeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaymentMode.insert(paymentModeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts tax rows as one batch; getAllTaxType returns them by descending display_order.
  @Override
  public void insertTaxList(List<ProductTaxBeans> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductTaxBeans.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts business types as one atomic batch.
  @Override
  public void insertStoreBusinessType(List<BusinessType> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBusinessType.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one permission and returns the SQLite row id Room reports for it.
  @Override
  public long insertUserPermissions(UserPermissionData userPermissionData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before the commit and returned after finally has ended the transaction,
      // so the caller receives it only once the row is committed.
      long _result = __insertionAdapterOfUserPermissionData.insertAndReturnId(userPermissionData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one table location inside its own transaction.
  @Override
  public void insertTableLocationDataDB(TableLocationData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableLocationData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one restaurant table and returns the row id reported by Room after the commit.
  @Override
  public long insertTableRestaurentDB(TableInfoData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTableInfoData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Accepts an ArrayList rather than any List; the whole list is written in one transaction.
  @Override
  public void insertUsersDB(ArrayList<StaffUserData> usersList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStaffUserData.insert(usersList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs insert: calling it with no arguments runs an empty transaction that changes nothing.
  @Override
  public void insertSubscriptionPermission(SubscriptionPermissionData... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscriptionPermissionData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts subscription plans as one atomic batch.
  @Override
  public void insertSubscriptionPlan(List<MasterPermission> data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMasterPermission.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the shared DELETE in its own transaction; the statement is acquired before the
  // transaction starts and released only after the transaction has ended.
  @Override
  public void deleteAllState() {
    __db.assertNotSuspendingTransaction();
    // Acquire hands out the shared compiled statement when it is free, so repeated calls do not
    // recompile the SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllState.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here, so the
      // caller cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, inside finally, returns the statement for reuse even when
      // the delete threw.
      __preparedStmtOfDeleteAllState.release(_stmt);
    }
  }

  // Empties store_settings; after this, getStoreSetting returns null until a new row is inserted.
  @Override
  public void deleteStoreSettings() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoreSettings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoreSettings.release(_stmt);
    }
  }

  // Empties store_invoice_types in one transaction; getInvoiceStore then returns an empty list.
  @Override
  public void deleteStoreInvoiceType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStoreInvoiceType.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStoreInvoiceType.release(_stmt);
    }
  }

  // Empties product_type; getProductType(String) then returns null for every id.
  @Override
  public void deleteProductTypes() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProductTypes.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteProductTypes.release(_stmt);
    }
  }

  // Empties payment_mode, so every payment-mode query afterwards returns an empty list.
  @Override
  public void deletePaymentMode() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePaymentMode.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePaymentMode.release(_stmt);
    }
  }

  // Empties the business type table.
  @Override
  public void deleteBusinessType() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBusinessType.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBusinessType.release(_stmt);
    }
  }

  // Empties the user permission table; getUserPermissionsCount then returns 0.
  @Override
  public void deleteUserPermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserPermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserPermission.release(_stmt);
    }
  }

  // Removes every staff user; the overload that takes an id removes only one.
  @Override
  public void deleteStaffUsersDB() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaffUsersDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStaffUsersDB.release(_stmt);
    }
  }

  // Removes only the staff row whose id matches, using the second shared statement.
  @Override
  public void deleteStaffUsersDB(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStaffUsersDB_1.acquire();
    // The id is bound before the transaction begins. Because the statement is shared, each call
    // binds its own value over the one left by the previous call.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // A missing id is not an error: the delete affects zero rows and the transaction still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStaffUsersDB_1.release(_stmt);
    }
  }

  // Empties the table location table; getNameTableLocationbyID then returns null for any id.
  @Override
  public void deleteTableLocationDB() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableLocationDB.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableLocationDB.release(_stmt);
    }
  }

  // Empties SubscriptionPermissionTable, so getSubscriptionPermissoin returns null for every name
  // until rows are inserted again.
  @Override
  public void deleteAllSubscriptionPermission() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSubscriptionPermission.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSubscriptionPermission.release(_stmt);
    }
  }

  // Returns active payment modes, those with is_active equal to 1, ordered by display_order
  // ascending. Rows with the same display_order come back in whatever order SQLite yields.
  @Override
  public List<PaymentMode> getAllEnablePaymentMode() {
    final String _sql = "Select * FROM payment_mode where is_active=1 order by display_order";
    // Acquires a pooled query object sized for zero bound arguments; it must be released in
    // finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor over the results; the cursor must
    // be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, so a schema change fails here instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      // The list is pre-sized to the row count; with no rows the method returns an empty list,
      // never null.
      final List<PaymentMode> _result = new ArrayList<PaymentMode>(_cursor.getCount());
      // moveToNext starts before the first row, so each pass reads exactly one row and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final PaymentMode _item;
        _item = new PaymentMode();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final boolean _tmpShow;
        final int _tmp;
        // show is read as an int and any nonzero value counts as true, so a stored 2 also becomes
        // true.
        _tmp = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp != 0;
        _item.setShow(_tmpShow);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both happen even if mapping
      // a row threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Same as getAllEnablePaymentMode but drops the mode named exactly 'Credit'. The comparison is
  // case-sensitive, so 'credit' is kept, and a NULL name also fails the != test and drops out.
  // Example: active Cash, Credit and Card give Cash and Card.
  @Override
  public List<PaymentMode> getAllEnablePaymentModeForUdhaar() {
    // Single quotes mark 'Credit' as a string literal; double quotes there could be read by SQLite
    // as a column name.
    final String _sql = "Select * FROM payment_mode where is_active=1 AND name!='Credit' order by display_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final List<PaymentMode> _result = new ArrayList<PaymentMode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentMode _item;
        _item = new PaymentMode();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final boolean _tmpShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp != 0;
        _item.setShow(_tmpShow);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all states sorted by name. SQLite's default binary collation orders by byte value, so
  // all upper-case initials sort before lower-case ones; for example, 'Zeta' comes before 'alpha'.
  @Override
  public List<State> getState() {
    final String _sql = "SELECT * FROM state order by state_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final List<State> _result = new ArrayList<State>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final State _item;
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        final String _tmpState_name;
        _tmpState_name = _cursor.getString(_cursorIndexOfStateName);
        // State is built through its constructor with id then name, not through setters, so the
        // argument order must follow that constructor.
        _item = new State(_tmpState_id,_tmpState_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one state by id and returns null when no row matches.
  @Override
  public State getSingleState(int state_id) {
    final String _sql = "SELECT * FROM state where state_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // state_id is bound as a long into the single placeholder of the WHERE clause.
    _statement.bindLong(_argIndex, state_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfStateName = CursorUtil.getColumnIndexOrThrow(_cursor, "state_name");
      final State _result;
      // Only the first row is read; moveToFirst returns false on an empty result, which yields
      // null.
      if(_cursor.moveToFirst()) {
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        final String _tmpState_name;
        _tmpState_name = _cursor.getString(_cursorIndexOfStateName);
        _result = new State(_tmpState_id,_tmpState_name);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first settings row the query yields, or null when the table is empty. There is no
  // WHERE or ORDER BY, so with several rows the one returned depends on SQLite's scan order.
  @Override
  public StoreSettings getStoreSetting() {
    final String _sql = "Select * FROM store_settings ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 38 column positions are resolved by name, so a column added or renamed in the table
      // without a change here throws at this point.
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "store_id");
      final int _cursorIndexOfBusinessTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_type_id");
      final int _cursorIndexOfBusinessTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_type_name");
      final int _cursorIndexOfBusinessName = CursorUtil.getColumnIndexOrThrow(_cursor, "business_name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfPhoneNoToShowInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_no_to_show_invoice");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "city_name");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pin_code");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfTaxSetting = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_setting");
      final int _cursorIndexOfGst = CursorUtil.getColumnIndexOrThrow(_cursor, "gst");
      final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "show_images");
      final int _cursorIndexOfDefaultBillingOption = CursorUtil.getColumnIndexOrThrow(_cursor, "default_billing_option");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfDeliveryCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_charges");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfTotalRound = CursorUtil.getColumnIndexOrThrow(_cursor, "total_round");
      final int _cursorIndexOfLocalSms = CursorUtil.getColumnIndexOrThrow(_cursor, "local_sms");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_name");
      final int _cursorIndexOfBankAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_account_number");
      final int _cursorIndexOfBankIfsc = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_ifsc");
      final int _cursorIndexOfAuthorizedSignatoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_signatory_name");
      final int _cursorIndexOfAuthorizedSignatoryPan = CursorUtil.getColumnIndexOrThrow(_cursor, "authorized_signatory_pan");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfBusinessCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "business_category");
      final StoreSettings _result;
      // A new StoreSettings is created only when a row exists; otherwise _result stays null and
      // every caller must handle that.
      if(_cursor.moveToFirst()) {
        _result = new StoreSettings();
        final int _tmpStore_id;
        _tmpStore_id = _cursor.getInt(_cursorIndexOfStoreId);
        _result.setStore_id(_tmpStore_id);
        final int _tmpBusiness_type_id;
        _tmpBusiness_type_id = _cursor.getInt(_cursorIndexOfBusinessTypeId);
        _result.setBusiness_type_id(_tmpBusiness_type_id);
        final String _tmpBusiness_type_name;
        _tmpBusiness_type_name = _cursor.getString(_cursorIndexOfBusinessTypeName);
        _result.setBusiness_type_name(_tmpBusiness_type_name);
        final String _tmpBusiness_name;
        _tmpBusiness_name = _cursor.getString(_cursorIndexOfBusinessName);
        _result.setBusiness_name(_tmpBusiness_name);
        final String _tmpPhone_number;
        _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhone_number(_tmpPhone_number);
        final String _tmpPhone_no_to_show_invoice;
        _tmpPhone_no_to_show_invoice = _cursor.getString(_cursorIndexOfPhoneNoToShowInvoice);
        _result.setPhone_no_to_show_invoice(_tmpPhone_no_to_show_invoice);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmpEmail);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpCity_name;
        _tmpCity_name = _cursor.getString(_cursorIndexOfCityName);
        _result.setCity_name(_tmpCity_name);
        final String _tmpLogo_url;
        _tmpLogo_url = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.setLogo_url(_tmpLogo_url);
        final String _tmpPin_code;
        _tmpPin_code = _cursor.getString(_cursorIndexOfPinCode);
        _result.setPin_code(_tmpPin_code);
        final int _tmpTimezone;
        _tmpTimezone = _cursor.getInt(_cursorIndexOfTimezone);
        _result.setTimezone(_tmpTimezone);
        final boolean _tmpTax_setting;
        final int _tmp;
        // Each flag column is turned back into a boolean with != 0, mirroring the 1 or 0 written
        // by the settings adapter.
        _tmp = _cursor.getInt(_cursorIndexOfTaxSetting);
        _tmpTax_setting = _tmp != 0;
        _result.setTax_setting(_tmpTax_setting);
        final String _tmpGst;
        _tmpGst = _cursor.getString(_cursorIndexOfGst);
        _result.setGst(_tmpGst);
        final boolean _tmpShow_images;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowImages);
        _tmpShow_images = _tmp_1 != 0;
        _result.setShow_images(_tmpShow_images);
        final boolean _tmpDefault_billing_option;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDefaultBillingOption);
        _tmpDefault_billing_option = _tmp_2 != 0;
        _result.setDefault_billing_option(_tmpDefault_billing_option);
        final boolean _tmpOffline;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfOffline);
        _tmpOffline = _tmp_3 != 0;
        _result.setOffline(_tmpOffline);
        final boolean _tmpRemarks;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfRemarks);
        _tmpRemarks = _tmp_4 != 0;
        _result.setRemarks(_tmpRemarks);
        final boolean _tmpDelivery_charges;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDeliveryCharges);
        _tmpDelivery_charges = _tmp_5 != 0;
        _result.setDelivery_charges(_tmpDelivery_charges);
        final boolean _tmpTrack_inventory;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrack_inventory = _tmp_6 != 0;
        _result.setTrack_inventory(_tmpTrack_inventory);
        final boolean _tmpTotal_round;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfTotalRound);
        _tmpTotal_round = _tmp_7 != 0;
        _result.setTotal_round(_tmpTotal_round);
        final boolean _tmpLocal_sms;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfLocalSms);
        _tmpLocal_sms = _tmp_8 != 0;
        _result.setLocal_sms(_tmpLocal_sms);
        final boolean _tmpEditable;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_9 != 0;
        _result.setEditable(_tmpEditable);
        final String _tmpBank_name;
        _tmpBank_name = _cursor.getString(_cursorIndexOfBankName);
        _result.setBank_name(_tmpBank_name);
        final String _tmpBank_account_number;
        _tmpBank_account_number = _cursor.getString(_cursorIndexOfBankAccountNumber);
        _result.setBank_account_number(_tmpBank_account_number);
        final String _tmpBank_ifsc;
        _tmpBank_ifsc = _cursor.getString(_cursorIndexOfBankIfsc);
        _result.setBank_ifsc(_tmpBank_ifsc);
        final String _tmpAuthorized_signatory_name;
        _tmpAuthorized_signatory_name = _cursor.getString(_cursorIndexOfAuthorizedSignatoryName);
        _result.setAuthorized_signatory_name(_tmpAuthorized_signatory_name);
        final String _tmpAuthorized_signatory_pan;
        _tmpAuthorized_signatory_pan = _cursor.getString(_cursorIndexOfAuthorizedSignatoryPan);
        _result.setAuthorized_signatory_pan(_tmpAuthorized_signatory_pan);
        final String _tmpVersion;
        // version is read as text, exactly as stored by the adapter.
        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final boolean _tmpIs_active;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIs_active = _tmp_10 != 0;
        _result.setIs_active(_tmpIs_active);
        final int _tmpCity_id;
        _tmpCity_id = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCity_id(_tmpCity_id);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _result.setState_id(_tmpState_id);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final int _tmpCountry_id;
        _tmpCountry_id = _cursor.getInt(_cursorIndexOfCountryId);
        _result.setCountry_id(_tmpCountry_id);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final int _tmpCurrency;
        // currency is read with getInt, matching the integer written by the adapter.
        _tmpCurrency = _cursor.getInt(_cursorIndexOfCurrency);
        _result.setCurrency(_tmpCurrency);
        final String _tmpBusiness_category;
        _tmpBusiness_category = _cursor.getString(_cursorIndexOfBusinessCategory);
        _result.setBusiness_category(_tmpBusiness_category);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every invoice type ordered by master_name descending, so 'Tax' sorts before 'Bill';
  // master_display_order is read but not used for ordering.
  @Override
  public List<StoreInvoice> getInvoiceStore() {
    final String _sql = "SELECT * FROM store_invoice_types ORDER BY master_name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "master_id");
      final int _cursorIndexOfMasterName = CursorUtil.getColumnIndexOrThrow(_cursor, "master_name");
      final int _cursorIndexOfMasterDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "master_display_order");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final List<StoreInvoice> _result = new ArrayList<StoreInvoice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StoreInvoice _item;
        _item = new StoreInvoice();
        final int _tmpMaster_id;
        _tmpMaster_id = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMaster_id(_tmpMaster_id);
        final String _tmpMaster_name;
        _tmpMaster_name = _cursor.getString(_cursorIndexOfMasterName);
        _item.setMaster_name(_tmpMaster_name);
        final int _tmpMaster_display_order;
        _tmpMaster_display_order = _cursor.getInt(_cursorIndexOfMasterDisplayOrder);
        _item.setMaster_display_order(_tmpMaster_display_order);
        final boolean _tmpIs_default;
        final int _tmp;
        // is_default and is_published are rebuilt from 1 or 0 with != 0.
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIs_default = _tmp != 0;
        _item.setIs_default(_tmpIs_default);
        final boolean _tmpIs_published;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPublished);
        _tmpIs_published = _tmp_1 != 0;
        _item.setIs_published(_tmpIs_published);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every product type, active or not, in no specified order; getAllActiveProductType is
  // the filtered variant.
  @Override
  public List<ProductType> getProductType() {
    final String _sql = "Select * FROM product_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductType _item;
        _item = new ProductType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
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

  // Returns one page of published products. The query binds limitProduct first and skipProduct
  // second, because LIMIT precedes OFFSET in the SQL. Example: skip 40 and limit 20 give published
  // rows 41 to 60. In SQLite a negative limit means no upper bound.
  @Override
  public List<CustomeProduct> getAllProducts(int skipProduct, int limitProduct) {
    // Only these 17 columns are selected, so any CustomeProduct field outside this list keeps its
    // default value. There is no ORDER BY, so page contents follow SQLite's scan order.
    final String _sql = "Select ID,product_name,allow_quantity_below_zero,image_url,search_keywords,unit,"
            + "product_type,sku_code, tax,tax_id,hsn_code,tax_percentage,weight,allow_price_change, "
            + "allow_discount,track_inventory,display_order  from products WHERE is_published=1 LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument order is swapped relative to the method signature: the second parameter fills the
    // first placeholder.
    _statement.bindLong(_argIndex, limitProduct);
    _argIndex = 2;
    _statement.bindLong(_argIndex, skipProduct);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each selected column must be found by name; renaming one in the SELECT without updating
      // this lookup makes the call throw.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfAllowQuantityBelowZero = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_quantity_below_zero");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfSearchKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "search_keywords");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "product_type");
      final int _cursorIndexOfSkuCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_code");
      final int _cursorIndexOfTax = CursorUtil.getColumnIndexOrThrow(_cursor, "tax");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfHsnCode = CursorUtil.getColumnIndexOrThrow(_cursor, "hsn_code");
      final int _cursorIndexOfTaxPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_percentage");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfAllowPriceChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_price_change");
      final int _cursorIndexOfAllowDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_discount");
      final int _cursorIndexOfTrackInventory = CursorUtil.getColumnIndexOrThrow(_cursor, "track_inventory");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final List<CustomeProduct> _result = new ArrayList<CustomeProduct>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomeProduct _item;
        _item = new CustomeProduct();
        final int _tmpID;
        _tmpID = _cursor.getInt(_cursorIndexOfID);
        _item.setID(_tmpID);
        final String _tmpProduct_name;
        _tmpProduct_name = _cursor.getString(_cursorIndexOfProductName);
        _item.setProduct_name(_tmpProduct_name);
        final boolean _tmpAllow_quantity_below_zero;
        final int _tmp;
        // allow_quantity_below_zero is stored as an integer and becomes true for any nonzero
        // value.
        _tmp = _cursor.getInt(_cursorIndexOfAllowQuantityBelowZero);
        _tmpAllow_quantity_below_zero = _tmp != 0;
        _item.setAllow_quantity_below_zero(_tmpAllow_quantity_below_zero);
        final String _tmpImage_url;
        _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImage_url(_tmpImage_url);
        final String _tmpSearch_keywords;
        _tmpSearch_keywords = _cursor.getString(_cursorIndexOfSearchKeywords);
        _item.setSearch_keywords(_tmpSearch_keywords);
        final int _tmpUnit;
        // unit and product_type are read as ints, while tax_percentage and weight below are read
        // as text.
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final int _tmpProduct_type;
        _tmpProduct_type = _cursor.getInt(_cursorIndexOfProductType);
        _item.setProduct_type(_tmpProduct_type);
        final String _tmpSku_code;
        _tmpSku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.setSku_code(_tmpSku_code);
        final int _tmpTax;
        _tmpTax = _cursor.getInt(_cursorIndexOfTax);
        _item.setTax(_tmpTax);
        final int _tmpTax_id;
        _tmpTax_id = _cursor.getInt(_cursorIndexOfTaxId);
        _item.setTax_id(_tmpTax_id);
        final String _tmpHsn_code;
        _tmpHsn_code = _cursor.getString(_cursorIndexOfHsnCode);
        _item.setHsn_code(_tmpHsn_code);
        final String _tmpTax_percentage;
        _tmpTax_percentage = _cursor.getString(_cursorIndexOfTaxPercentage);
        _item.setTax_percentage(_tmpTax_percentage);
        final String _tmpWeight;
        _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
        _item.setWeight(_tmpWeight);
        final boolean _tmpAllow_price_change;
        final int _tmp_1;
        // allow_price_change, allow_discount and track_inventory each follow the same
        // nonzero-is-true rule.
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowPriceChange);
        _tmpAllow_price_change = _tmp_1 != 0;
        _item.setAllow_price_change(_tmpAllow_price_change);
        final boolean _tmpAllow_discount;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowDiscount);
        _tmpAllow_discount = _tmp_2 != 0;
        _item.setAllow_discount(_tmpAllow_discount);
        final boolean _tmpTrack_inventory;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTrackInventory);
        _tmpTrack_inventory = _tmp_3 != 0;
        _item.setTrack_inventory(_tmpTrack_inventory);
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

  // Returns every tax row ordered by display_order descending, so display_order 5 comes before 1.
  @Override
  public List<ProductTaxBeans> getAllTaxType() {
    final String _sql = "Select * FROM tax_product ORDER BY display_order DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
      final List<ProductTaxBeans> _result = new ArrayList<ProductTaxBeans>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductTaxBeans _item;
        _item = new ProductTaxBeans();
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final String _tmpPercentage;
        // percentage is read back as text, just as it was written, with no numeric parsing.
        _tmpPercentage = _cursor.getString(_cursorIndexOfPercentage);
        _item.setPercentage(_tmpPercentage);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCreated_date;
        _tmpCreated_date = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreated_date(_tmpCreated_date);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only product types whose is_active equals 1, in no specified order.
  @Override
  public List<ProductType> getAllActiveProductType() {
    final String _sql = "Select * FROM product_type where is_active = 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<ProductType> _result = new ArrayList<ProductType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductType _item;
        _item = new ProductType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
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

  // Returns every payment mode, inactive ones included, ordered by display_order ascending.
  @Override
  public List<PaymentMode> getAllPaymentMode() {
    final String _sql = "Select * FROM payment_mode order by display_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final List<PaymentMode> _result = new ArrayList<PaymentMode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentMode _item;
        _item = new PaymentMode();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final boolean _tmpShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp != 0;
        _item.setShow(_tmpShow);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most four active payment modes with the lowest display_order values. Fewer than
  // four active rows give a shorter list, and no active rows give an empty one.
  @Override
  public List<PaymentMode> getTopPaymentModeFour() {
    // limit 4 is applied after sorting, so the four rows returned are the first four by ascending
    // display_order.
    final String _sql = "Select * FROM payment_mode where is_active=1 order by display_order ASC limit 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
      final List<PaymentMode> _result = new ArrayList<PaymentMode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PaymentMode _item;
        _item = new PaymentMode();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _item.setIs_active(_tmpIs_active);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final boolean _tmpShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShow);
        _tmpShow = _tmp != 0;
        _item.setShow(_tmpShow);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the active product type with the given id, or null when none matches or the type is
  // inactive. The id arrives as a String and is bound as text, so SQLite's type affinity rules
  // decide how it compares with the stored id.
  @Override
  public ProductType getProductType(String product_id) {
    final String _sql = "Select * FROM product_type where id =? and is_active=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL; id = NULL is never true in SQL, so the query finds no row
    // and the method returns null.
    if (product_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final ProductType _result;
      // Only the first matching row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ProductType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _result.setDisplay_order(_tmpDisplay_order);
        final int _tmpIs_active;
        _tmpIs_active = _cursor.getInt(_cursorIndexOfIsActive);
        _result.setIs_active(_tmpIs_active);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the cities whose state_id equals the argument, in no specified order; an unknown state
  // gives an empty list.
  @Override
  public List<City> getCities(int state_id) {
    final String _sql = "Select * from city where state_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "city_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final List<City> _result = new ArrayList<City>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final City _item;
        _item = new City();
        final int _tmpCity_id;
        _tmpCity_id = _cursor.getInt(_cursorIndexOfCityId);
        _item.setCity_id(_tmpCity_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpState_id;
        _tmpState_id = _cursor.getInt(_cursorIndexOfStateId);
        _item.setState_id(_tmpState_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored user permission in no specified order.
  @Override
  public List<UserPermissionData> getUserPermissionData() {
    final String _sql = "Select * from userpermissiontable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<UserPermissionData> _result = new ArrayList<UserPermissionData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserPermissionData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpButton;
        _tmpButton = _cursor.getString(_cursorIndexOfButton);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        // The constructor takes id, name, description, status and button in that order, not in
        // column order. name and button are both Strings, so swapping them would still compile and
        // store the values crosswise.
        _item = new UserPermissionData(_tmpId,_tmpName,_tmpDescription,_tmpStatus,_tmpButton);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts permission rows. count(id) skips rows whose id is NULL, and an aggregate query always
  // yields one row, so the 0 branch only guards an empty cursor.
  @Override
  public int getUserPermissionsCount() {
    final String _sql = "Select count(id) from userpermissiontable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The only selected column is the count, so it is read by position 0 rather than by name.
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

  // Returns the first permission whose button equals the argument, or null when none does; a null
  // argument matches nothing, because a comparison with NULL is never true.
  @Override
  public UserPermissionData getUserPermissionData(String button_value) {
    final String _sql = "Select * from userpermissiontable where button=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (button_value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, button_value);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final UserPermissionData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpButton;
        _tmpButton = _cursor.getString(_cursorIndexOfButton);
        final boolean _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        // Uses the same constructor argument order as the list version above: id, name,
        // description, status, button.
        _result = new UserPermissionData(_tmpId,_tmpName,_tmpDescription,_tmpStatus,_tmpButton);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all table locations ordered by display_order ascending, built through the
  // three-argument constructor.
  @Override
  public List<TableLocationData> getTableLocationDataDB() {
    final String _sql = "Select * from TableLocationsRestaurants ORDER BY display_order ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final List<TableLocationData> _result = new ArrayList<TableLocationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocationData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLocationName;
        _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        // Constructor arguments are id, location name, then display order; the name comes from the
        // column called name.
        _item = new TableLocationData(_tmpId,_tmpLocationName,_tmpDisplay_order);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the name of the location with the given id, or null when no row matches or the stored
  // name is NULL.
  @Override
  public String getNameTableLocationbyID(int locatio_id) {
    final String _sql = "Select name from TableLocationsRestaurants where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locatio_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Only the name column is selected, so it is read at position 0.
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

  // Returns every restaurant table, published or not, in no specified order.
  @Override
  public List<TableInfoData> getTableRestaurentDB() {
    final String _sql = "Select * from tableofrestaurants";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "store_id");
      final int _cursorIndexOfSeatCapacity = CursorUtil.getColumnIndexOrThrow(_cursor, "seat_capacity");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "display_order");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "location_id");
      final int _cursorIndexOfIsPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_published");
      final List<TableInfoData> _result = new ArrayList<TableInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableInfoData _item;
        _item = new TableInfoData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTableName;
        _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
        _item.setTableName(_tmpTableName);
        final int _tmpStore_id;
        _tmpStore_id = _cursor.getInt(_cursorIndexOfStoreId);
        _item.setStore_id(_tmpStore_id);
        final int _tmpSeat_capacity;
        _tmpSeat_capacity = _cursor.getInt(_cursorIndexOfSeatCapacity);
        _item.setSeat_capacity(_tmpSeat_capacity);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final int _tmpLocation_id;
        _tmpLocation_id = _cursor.getInt(_cursorIndexOfLocationId);
        _item.setLocation_id(_tmpLocation_id);
        final boolean _tmpIs_published;
        final int _tmp;
        // is_published is restored with != 0, mirroring the 1 or 0 written by the table adapter.
        _tmp = _cursor.getInt(_cursorIndexOfIsPublished);
        _tmpIs_published = _tmp != 0;
        _item.setIs_published(_tmpIs_published);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every staff user in no specified order; permissionJson comes back as the raw stored
  // text.
  @Override
  public List<StaffUserData> getStaffUsersListDB() {
    final String _sql = "Select * from StaffUsersTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailID");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPermissionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionJson");
      final int _cursorIndexOfEmpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "empCode");
      final List<StaffUserData> _result = new ArrayList<StaffUserData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StaffUserData _item;
        _item = new StaffUserData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _item.setUserName(_tmpUserName);
        final String _tmpEmailID;
        _tmpEmailID = _cursor.getString(_cursorIndexOfEmailID);
        _item.setEmailID(_tmpEmailID);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpPermissionJson;
        _tmpPermissionJson = _cursor.getString(_cursorIndexOfPermissionJson);
        _item.setPermissionJson(_tmpPermissionJson);
        final String _tmpEmpCode;
        _tmpEmpCode = _cursor.getString(_cursorIndexOfEmpCode);
        _item.setEmpCode(_tmpEmpCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the staff user with the given id, or null when none exists.
  @Override
  public StaffUserData getStaffUserDB(int staff_id) {
    final String _sql = "Select * from StaffUsersTable where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, staff_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfEmailID = CursorUtil.getColumnIndexOrThrow(_cursor, "emailID");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPermissionJson = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionJson");
      final int _cursorIndexOfEmpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "empCode");
      final StaffUserData _result;
      // A StaffUserData object is created only when a row was found.
      if(_cursor.moveToFirst()) {
        _result = new StaffUserData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        _result.setUserName(_tmpUserName);
        final String _tmpEmailID;
        _tmpEmailID = _cursor.getString(_cursorIndexOfEmailID);
        _result.setEmailID(_tmpEmailID);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(_tmpPhoneNumber);
        final String _tmpPermissionJson;
        _tmpPermissionJson = _cursor.getString(_cursorIndexOfPermissionJson);
        _result.setPermissionJson(_tmpPermissionJson);
        final String _tmpEmpCode;
        _tmpEmpCode = _cursor.getString(_cursorIndexOfEmpCode);
        _result.setEmpCode(_tmpEmpCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first flag row whose permission_name equals the argument, or null. Rows for
  // different subscription names that share a permission name are not told apart, since only the
  // first row is read.
  @Override
  public SubscriptionPermissionData getSubscriptionPermissoin(String permission_name) {
    final String _sql = "Select * from SubscriptionPermissionTable where permission_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL and matches no row, so the method returns null.
    if (permission_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, permission_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPermissionName = CursorUtil.getColumnIndexOrThrow(_cursor, "permission_name");
      final int _cursorIndexOfSubscriptionName = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_name");
      final int _cursorIndexOfHasPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "has_permission");
      final SubscriptionPermissionData _result;
      if(_cursor.moveToFirst()) {
        _result = new SubscriptionPermissionData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPermission_name;
        _tmpPermission_name = _cursor.getString(_cursorIndexOfPermissionName);
        _result.setPermission_name(_tmpPermission_name);
        final String _tmpSubscription_name;
        _tmpSubscription_name = _cursor.getString(_cursorIndexOfSubscriptionName);
        _result.setSubscription_name(_tmpSubscription_name);
        final boolean _tmpHas_permission;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasPermission);
        _tmpHas_permission = _tmp != 0;
        _result.setHas_permission(_tmpHas_permission);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every subscription plan ordered by displayOrder ascending. SQLite sorts NULL before
  // any number in ascending order, so plans without a display order come first.
  @Override
  public List<MasterPermission> getAllSubscription() {
    final String _sql = "Select * FROM subscription_permission ORDER BY displayOrder ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfNewFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "newFeature");
      final int _cursorIndexOfField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "field1");
      final int _cursorIndexOfField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "field2");
      final int _cursorIndexOfDisplayOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "displayOrder");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final List<MasterPermission> _result = new ArrayList<MasterPermission>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MasterPermission _item;
        _item = new MasterPermission();
        final Integer _tmpId;
        // isNull is checked first so a NULL id stays null; getInt alone would not tell NULL apart
        // from a stored number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpVideoUrl;
        _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.setVideoUrl(_tmpVideoUrl);
        final Boolean _tmpNewFeature;
        final Integer _tmp;
        // newFeature is rebuilt with three states: NULL gives null, 0 gives false and any other
        // number gives true, matching how the plan adapter wrote it.
        if (_cursor.isNull(_cursorIndexOfNewFeature)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfNewFeature);
        }
        _tmpNewFeature = _tmp == null ? null : _tmp != 0;
        _item.setNewFeature(_tmpNewFeature);
        final String _tmpField1;
        _tmpField1 = _cursor.getString(_cursorIndexOfField1);
        _item.setField1(_tmpField1);
        final String _tmpField2;
        _tmpField2 = _cursor.getString(_cursorIndexOfField2);
        _item.setField2(_tmpField2);
        final Integer _tmpDisplayOrder;
        // displayOrder and active are read the same way, so a NULL column becomes a null Integer
        // rather than 0.
        if (_cursor.isNull(_cursorIndexOfDisplayOrder)) {
          _tmpDisplayOrder = null;
        } else {
          _tmpDisplayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
        }
        _item.setDisplayOrder(_tmpDisplayOrder);
        final Integer _tmpActive;
        if (_cursor.isNull(_cursorIndexOfActive)) {
          _tmpActive = null;
        } else {
          _tmpActive = _cursor.getInt(_cursorIndexOfActive);
        }
        _item.setActive(_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of the most recently created product whose multi_category text equals the
  // argument exactly, or 0 when none does. Only the first row after the descending created_date
  // sort is read.
  @Override
  public int getProductIDByCategoryJSON(String categoryJson) {
    // The match is plain string equality, so JSON with the same content but different key order or
    // spacing does not match.
    final String _sql = "SELECT id FROM products WHERE multi_category=? order by created_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL; multi_category = NULL is never true, so the method returns
    // 0.
    if (categoryJson == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryJson);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The single selected column is read at position 0; the remaining rows of the sorted
        // result are ignored.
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
}
