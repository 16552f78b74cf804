/*
 * Declares deletes and inserts for GrnSupplier rows, single supplier products and per-supplier GRN
 * rows, with supplier ids passed as ints.
 */
package com.app.room.dao;

import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;

import java.util.List;

public interface SupplierDao {

    void deleteSupplier();

    void deleteGRNSupplier();

    void addSuppliers(List<GrnSupplier> suppliers);

    void addSingleSupplier(GrnSupplier grnSupplier);

    /**
     * Deletes the GRN rows of one supplier.
     */
    void deleteSingleGrn(int supplierId);


    void addSingleSupplierProduct(SupplierProduct psm);
}
