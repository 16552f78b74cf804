package com.app.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.app.room.db.table.PriceStock;

import java.util.ArrayList;

/**
 * Room-style DAO implementation; every query runs against __db.
 */
public final class InventoryDao_Impl implements InventoryDao {
  private final RoomDatabase __db;

  // Loads the PriceStock rows for the variant ids held as keys in the map and adds them to the
  // matching lists, splitting the work into batches when there are more than 999 keys.
  private void __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(
      final LongSparseArray<ArrayList<PriceStock>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps bound parameters per statement, so the keys are split into chunks of at most
    // MAX_BIND_PARAMETER_CNT and each chunk is fetched by a recursive call. With a limit of 999
    // and 2500 keys, that gives batches of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<PriceStock>> _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A chunk is flushed only when it is full. A fresh map is started afterwards because the
        // flushed one was passed by reference.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<PriceStock>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // This flushes the final partial chunk. It is skipped when the key count is an exact
      // multiple of the limit, which avoids a call with an empty map.
      if (_tmpIndex > 0) {
        __fetchRelationshippricestockAscomAppRoomDbTablePriceStock(_tmpInnerMap);
      }
      // Every key was handled by the batched calls, so the single-query path below must not run as
      // well.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `price_id`,`variant_id`,`cost`,`sp`,`mrp`,`weight`,`online_selling_price`,`online_mrp`,`batch_number`,`expiry`,`stock_quantity` FROM `pricestock` WHERE `variant_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder is bound per key, and binding indices start at 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "variant_id");
      // If the key column is absent, no row could be matched to a list, so nothing is added.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndex(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndex(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndex(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndex(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndex(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndex(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndex(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndex(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndex(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndex(_cursor, "stock_quantity");
      while (_cursor.moveToNext()) {
        // Rows with a null variant_id, or with an id that is not a key in the map, are skipped.
        // Only lists already in the map ever grow.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<PriceStock> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PriceStock _item_1;
            _item_1 = new PriceStock();
            // Each column is read only if the cursor has it. Missing columns leave the field at
            // its default on the new PriceStock.
            if (_cursorIndexOfPriceId != -1) {
              _item_1.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
            }
            if (_cursorIndexOfVariantId != -1) {
              _item_1.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
            }
            if (_cursorIndexOfCost != -1) {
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
              _item_1.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return and any exception thrown
      // while reading rows.
      _cursor.close();
    }
  }
}
