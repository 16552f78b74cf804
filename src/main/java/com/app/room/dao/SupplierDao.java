package com.app.room.dao;

import com.app.room.db.table.GrnSupplier;
import com.app.room.db.table.SupplierProduct;

import java.util.List;

/**
 * Holds supplier and GRN supplier records.
 */
public interface SupplierDao {

    void deleteSupplier();

    void deleteGRNSupplier();

    void addSuppliers(List<GrnSupplier> suppliers);

    void addSingleSupplier(GrnSupplier grnSupplier);

    /**
     * Deletes one GRN supplier by its id.
     */
    void deleteSingleGrn(int grn_supplier_Id);


    void addSingleSupplierProduct(SupplierProduct psm);
}
