package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.Variants;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  // Fills each list in _map with the variants whose product_id equals that list's key. Lists are
  // appended to, never cleared, so the caller must pass empty lists to avoid duplicates. An empty
  // map issues no query.
  private void __fetchRelationshipvariantsAscomAppRoomDbTableVariants(
      final LongSparseArray<ArrayList<Variants>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets so no single query exceeds the bind-variable limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Variants>> _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Each chunk shares the caller's list objects, so rows added during a recursive call land
        // in the caller's map too. With a limit of 999 and 2500 keys, this makes chunks of 999,
        // 999 and 502.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
          _tmpIndex = 0;
          // A fresh map is needed for each chunk, because the finished chunk's keys must not be
          // bound again in the next query.
          _tmpInnerMap = new LongSparseArray<ArrayList<Variants>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      // This flushes the final partial chunk. It is skipped when the key count is an exact
      // multiple of the limit, since the loop has already sent everything.
      if(_tmpIndex > 0) {
        __fetchRelationshipvariantsAscomAppRoomDbTableVariants(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `variant_id`,`product_id`,`name`,`barcode`,`skucode` FROM `variants` WHERE `product_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There is one bind argument per key, and SQLite numbers arguments from 1, which is why
    // _argIndex starts at 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The query runs outside any transaction started here and with no cancellation signal, so the
    // caller decides the consistency of the parent and child reads.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfProductId now points to the _relationColumn.
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(_cursor, "product_id");
      // Without the join column no row can be matched to a parent, so the method leaves every list
      // untouched.
      if (_cursorIndexOfProductId == -1) {
        return;
      }
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfProductId_1 = CursorUtil.getColumnIndex(_cursor, "product_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
      final int _cursorIndexOfSkucode = CursorUtil.getColumnIndex(_cursor, "skucode");
      while(_cursor.moveToNext()) {
        // Rows without a parent key are skipped.
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          continue;
        }
        final long _key = _cursor.getLong(_cursorIndexOfProductId);
        // A row whose key is not in this map is dropped. This keeps each chunk's results in its
        // own lists.
        final ArrayList<Variants> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final Variants _item_1;
          _item_1 = new Variants();
          if (_cursorIndexOfVariantId != -1) {
            // Every column is optional, and a field whose column is absent keeps its default value
            // from the Variants constructor.
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          }
          if (_cursorIndexOfProductId_1 != -1) {
            // The join column is read a second time as an int for the entity field, while the map
            // key above reads it as a long.
            _item_1.setProduct_id(_cursor.getInt(_cursorIndexOfProductId_1));
          }
          if (_cursorIndexOfName != -1) {
            _item_1.setName(_cursor.getString(_cursorIndexOfName));
          }
          if (_cursorIndexOfBarcode != -1) {
            _item_1.setBarcode(_cursor.getString(_cursorIndexOfBarcode));
          }
          if (_cursorIndexOfSkucode != -1) {
            _item_1.setSkucode(_cursor.getString(_cursorIndexOfSkucode));
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even on the early return from a missing join column.
      _cursor.close();
    }
  }

  // Fills each list in _map with the pricestock rows whose variant_id equals that list's key. Like
  // the variants loader, it only appends, and an empty map issues no query.
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Split large key sets so no single query exceeds the bind-variable limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The lists here are the caller's own objects, so filling a chunk fills the original map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpIndex = 0;
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _cursorIndexOfVariantId now points to the _relationColumn.
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      // Without variant_id no row can be matched to a parent, so every list stays as it was.
      if (_cursorIndexOfVariantId == -1) {
        return;
      }
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndex(_cursor, "price_id");
      final int _cursorIndexOfVariantId_1 = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndex(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndex(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndex(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndex(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndex(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndex(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndex(_cursor, "stock_quantity");
      while(_cursor.moveToNext()) {
        // Rows without a parent key are skipped.
        if (_cursor.isNull(_cursorIndexOfVariantId)) {
          continue;
        }
        final long _key = _cursor.getLong(_cursorIndexOfVariantId);
        // A row whose variant_id is not a key in this map is dropped.
        final ArrayList<PriceStock> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final PriceStock _item_1;
          _item_1 = new PriceStock();
          if (_cursorIndexOfPriceId != -1) {
            _item_1.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          }
          if (_cursorIndexOfVariantId_1 != -1) {
            _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId_1));
          }
          if (_cursorIndexOfCost != -1) {
            // Cursor.getDouble returns 0.0 for a SQL NULL, so a missing price cannot be told apart
            // from a zero price.
            _item_1.setCost(_cursor.getDouble(_cursorIndexOfCost));
          }
          if (_cursorIndexOfSp != -1) {
            _item_1.setSp(_cursor.getDouble(_cursorIndexOfSp));
          }
          if (_cursorIndexOfMrp != -1) {
            _item_1.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          }
          if (_cursorIndexOfWeight != -1) {
            _item_1.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          }
          if (_cursorIndexOfOnlineSellingPrice != -1) {
            _item_1.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          }
          if (_cursorIndexOfOnlineMrp != -1) {
            _item_1.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          }
          if (_cursorIndexOfBatchNumber != -1) {
            _item_1.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          }
          if (_cursorIndexOfExpiry != -1) {
            _item_1.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          }
          if (_cursorIndexOfStockQuantity != -1) {
            // A NULL stock_quantity is also read as 0.0.
            _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
