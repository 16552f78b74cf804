package com.app.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.app.room.db.table.PriceStock;
import com.app.room.db.table.ProductBillingInvoice;
import com.app.room.join.BillingPriceStock;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for billing reads: each method joins a variant's price-stock rows with any
 * billing-invoice row whose ps_id matches, and returns one pair per price_id. Both methods run on
 * the calling thread and close their cursor before returning.
 */
public final class BillingReadDao_Impl implements BillingReadDao {
  private final RoomDatabase __db;

  @Override
  public List<BillingPriceStock> getPriceStocks(int variantId) {
    // The LEFT OUTER JOIN keeps price rows that have no matching invoice row, so those come back
    // with every invoice column NULL. GROUP BY price_id collapses several matching invoice rows
    // into one result row per price_id. Which invoice row's values survive is chosen by SQLite,
    // not by this query. Only rows with stock_quantity above zero are returned.
    final String _sql = "Select * from pricestock as p LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =? and p.stock_quantity > 0 group by p.price_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    // Throws if called inside a suspending Room transaction, because this blocking read would run
    // outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // The cursor is not cancellable, since a null signal is passed, and nothing is copied out
    // before mapping.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved once by column name, not by position, so changing the SELECT * column
      // order is harmless. A renamed column throws IllegalArgumentException here, before any row
      // is read.
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
      // The invoice columns are read by bare name. If the price-stock table ever gains a column
      // with one of these names, the name lookup could pick up the wrong table's value.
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
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber_ = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      // The list is presized to the row count, so an unmatched variant returns an empty list and
      // never null.
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PriceStock _tmpPriceStock;
        // The PriceStock is built unless all of its columns are NULL. Under the join's WHERE
        // clause price_id is never NULL, so this side is always built in practice.
        if (! (_cursor.isNull(_cursorIndexOfPriceId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfSp) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfOnlineSellingPrice) && _cursor.isNull(_cursorIndexOfOnlineMrp) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiry) && _cursor.isNull(_cursorIndexOfStockQuantity))) {
          _tmpPriceStock = new PriceStock();
          // getInt and getDouble turn a NULL column into 0 and 0.0, so a partly filled row maps
          // NULLs to zero instead of failing. For example, a NULL cost becomes 0.0.
          _tmpPriceStock.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          _tmpPriceStock.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpPriceStock.setCost(_cursor.getDouble(_cursorIndexOfCost));
          _tmpPriceStock.setSp(_cursor.getDouble(_cursorIndexOfSp));
          _tmpPriceStock.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpPriceStock.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          _tmpPriceStock.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          _tmpPriceStock.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          _tmpPriceStock.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          _tmpPriceStock.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          _tmpPriceStock.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
        }  else  {
          _tmpPriceStock = null;
        }
        final ProductBillingInvoice _tmpProductBillingInvoice;
        // This is where the LEFT JOIN's missing side is detected. When a price row has no invoice,
        // all of these columns are NULL, and the item gets a null productBillingInvoice rather
        // than an object full of zeros. Callers must null-check that field.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumber_) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpProductBillingInvoice = new ProductBillingInvoice();
          _tmpProductBillingInvoice.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpProductBillingInvoice.setSelectedID(_cursor.getInt(_cursorIndexOfSelectedID));
          _tmpProductBillingInvoice.setInvoice_mrp_price(_cursor.getDouble(_cursorIndexOfInvoiceMrpPrice));
          _tmpProductBillingInvoice.setInvoice_selling_price(_cursor.getDouble(_cursorIndexOfInvoiceSellingPrice));
          _tmpProductBillingInvoice.setInvoice_cost_price(_cursor.getDouble(_cursorIndexOfInvoiceCostPrice));
          _tmpProductBillingInvoice.setDiscountAmount(_cursor.getDouble(_cursorIndexOfDiscountAmount));
          _tmpProductBillingInvoice.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProductBillingInvoice.setBilling_tax_id(_cursor.getInt(_cursorIndexOfBillingTaxId));
          _tmpProductBillingInvoice.setInvoice_variant_ID(_cursor.getInt(_cursorIndexOfInvoiceVariantID));
          final int _tmp;
          // flag is stored as an integer. Any non-zero value maps to true, so 1 and 2 both become
          // true, and 0 becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfFlag);
          _tmpProductBillingInvoice.setFlag(_tmp != 0);
          _tmpProductBillingInvoice.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
          _tmpProductBillingInvoice.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
          _tmpProductBillingInvoice.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          // The string getters return null for NULL columns, unlike the numeric getters above,
          // which return zero.
          _tmpProductBillingInvoice.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
          _tmpProductBillingInvoice.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpProductBillingInvoice.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber_));
          _tmpProductBillingInvoice.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpProductBillingInvoice = null;
        }
        // A new holder is made for every row, so list entries never share PriceStock or invoice
        // instances.
        final BillingPriceStock _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        // Set directly on the public field, while the price side goes through its setter. Both
        // forms must keep matching the holder class.
        _item.productBillingInvoice=_tmpProductBillingInvoice;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement both happen in finally, even when
      // mapping throws. A released statement must not be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BillingPriceStock> getPriceStocksWithOutOfStock(int variantId) {
    // The only difference from getPriceStocks's query is the missing stock_quantity > 0 filter.
    // The GROUP BY still gives one row per price_id, with SQLite choosing the invoice values.
    final String _sql = "Select  * from pricestock as p  LEFT OUTER JOIN productbillinginvoice  g  on p.price_id = g.ps_id where p.variant_id =?  group by p.price_id ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, variantId);
    // Throws if called inside a suspending Room transaction, as in getPriceStocks.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPriceId = CursorUtil.getColumnIndexOrThrow(_cursor, "price_id");
      final int _cursorIndexOfVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "variant_id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfSp = CursorUtil.getColumnIndexOrThrow(_cursor, "sp");
      final int _cursorIndexOfMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "mrp");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOnlineSellingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "online_selling_price");
      final int _cursorIndexOfOnlineMrp = CursorUtil.getColumnIndexOrThrow(_cursor, "online_mrp");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry");
      final int _cursorIndexOfStockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "stock_quantity");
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
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id_");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfBatchNumber_ = CursorUtil.getColumnIndexOrThrow(_cursor, "batchNumber");
      final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date");
      // An unknown variant returns an empty list, never null.
      final List<BillingPriceStock> _result = new ArrayList<BillingPriceStock>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PriceStock _tmpPriceStock;
        // Built whenever any price column is non-NULL, which under this WHERE clause is every row.
        if (! (_cursor.isNull(_cursorIndexOfPriceId) && _cursor.isNull(_cursorIndexOfVariantId) && _cursor.isNull(_cursorIndexOfCost) && _cursor.isNull(_cursorIndexOfSp) && _cursor.isNull(_cursorIndexOfMrp) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfOnlineSellingPrice) && _cursor.isNull(_cursorIndexOfOnlineMrp) && _cursor.isNull(_cursorIndexOfBatchNumber) && _cursor.isNull(_cursorIndexOfExpiry) && _cursor.isNull(_cursorIndexOfStockQuantity))) {
          _tmpPriceStock = new PriceStock();
          // NULL numeric columns read as 0 or 0.0 here, as in getPriceStocks.
          _tmpPriceStock.setPrice_id(_cursor.getInt(_cursorIndexOfPriceId));
          _tmpPriceStock.setVariant_id(_cursor.getInt(_cursorIndexOfVariantId));
          _tmpPriceStock.setCost(_cursor.getDouble(_cursorIndexOfCost));
          _tmpPriceStock.setSp(_cursor.getDouble(_cursorIndexOfSp));
          _tmpPriceStock.setMrp(_cursor.getDouble(_cursorIndexOfMrp));
          _tmpPriceStock.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
          _tmpPriceStock.setOnlineSellingPrice(_cursor.getDouble(_cursorIndexOfOnlineSellingPrice));
          _tmpPriceStock.setOnlineMrp(_cursor.getDouble(_cursorIndexOfOnlineMrp));
          _tmpPriceStock.setBatch_number(_cursor.getString(_cursorIndexOfBatchNumber));
          _tmpPriceStock.setExpiry(_cursor.getString(_cursorIndexOfExpiry));
          _tmpPriceStock.setStock_quantity(_cursor.getDouble(_cursorIndexOfStockQuantity));
        }  else  {
          _tmpPriceStock = null;
        }
        final ProductBillingInvoice _tmpProductBillingInvoice;
        // This side is null when the price row has no matching invoice. That includes out-of-stock
        // rows that were never billed.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSelectedID) && _cursor.isNull(_cursorIndexOfInvoiceMrpPrice) && _cursor.isNull(_cursorIndexOfInvoiceSellingPrice) && _cursor.isNull(_cursorIndexOfInvoiceCostPrice) && _cursor.isNull(_cursorIndexOfDiscountAmount) && _cursor.isNull(_cursorIndexOfTaxPercentage) && _cursor.isNull(_cursorIndexOfBillingTaxId) && _cursor.isNull(_cursorIndexOfInvoiceVariantID) && _cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfWeightType) && _cursor.isNull(_cursorIndexOfPsId) && _cursor.isNull(_cursorIndexOfPrdId) && _cursor.isNull(_cursorIndexOfInvoiceId) && _cursor.isNull(_cursorIndexOfQuantity) && _cursor.isNull(_cursorIndexOfBatchNumber_) && _cursor.isNull(_cursorIndexOfExpiryDate))) {
          _tmpProductBillingInvoice = new ProductBillingInvoice();
          _tmpProductBillingInvoice.setId(_cursor.getInt(_cursorIndexOfId));
          _tmpProductBillingInvoice.setSelectedID(_cursor.getInt(_cursorIndexOfSelectedID));
          _tmpProductBillingInvoice.setInvoice_mrp_price(_cursor.getDouble(_cursorIndexOfInvoiceMrpPrice));
          _tmpProductBillingInvoice.setInvoice_selling_price(_cursor.getDouble(_cursorIndexOfInvoiceSellingPrice));
          _tmpProductBillingInvoice.setInvoice_cost_price(_cursor.getDouble(_cursorIndexOfInvoiceCostPrice));
          _tmpProductBillingInvoice.setDiscountAmount(_cursor.getDouble(_cursorIndexOfDiscountAmount));
          _tmpProductBillingInvoice.setTaxPercentage(_cursor.getString(_cursorIndexOfTaxPercentage));
          _tmpProductBillingInvoice.setBilling_tax_id(_cursor.getInt(_cursorIndexOfBillingTaxId));
          _tmpProductBillingInvoice.setInvoice_variant_ID(_cursor.getInt(_cursorIndexOfInvoiceVariantID));
          final int _tmp;
          // Any non-zero stored flag value maps to true.
          _tmp = _cursor.getInt(_cursorIndexOfFlag);
          _tmpProductBillingInvoice.setFlag(_tmp != 0);
          _tmpProductBillingInvoice.setWeightType(_cursor.getInt(_cursorIndexOfWeightType));
          _tmpProductBillingInvoice.setPs_id(_cursor.getInt(_cursorIndexOfPsId));
          _tmpProductBillingInvoice.setPrd_id(_cursor.getInt(_cursorIndexOfPrdId));
          _tmpProductBillingInvoice.setInvoice_id_(_cursor.getString(_cursorIndexOfInvoiceId));
          _tmpProductBillingInvoice.setQuantity(_cursor.getDouble(_cursorIndexOfQuantity));
          _tmpProductBillingInvoice.setBatchNumber(_cursor.getString(_cursorIndexOfBatchNumber_));
          _tmpProductBillingInvoice.setExpiry_date(_cursor.getString(_cursorIndexOfExpiryDate));
        }  else  {
          _tmpProductBillingInvoice = null;
        }
        // Each row gets its own holder, so entries never share instances.
        final BillingPriceStock _item = new BillingPriceStock();
        _item.setPriceStock(_tmpPriceStock);
        _item.productBillingInvoice=_tmpProductBillingInvoice;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released on every path. The statement must not be
      // touched after this.
      _cursor.close();
      _statement.release();
    }
  }
}
