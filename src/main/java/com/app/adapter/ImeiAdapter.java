/*
 * Binds a list of Imei items to rows that each hold two text fields, an IMEI and a serial number,
 * and writes edits back into those items. Each row's holder owns one IMEI watcher and one serial
 * watcher. onBindViewHolder detaches both watchers, fills the fields from the item, points the
 * watchers at the row's position, then attaches them again. The watchers read the adapter's
 * current list field at the moment of an edit, so after notifyData they write into the new list.
 */
package com.app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pogo91.R;
import com.app.room.db.table.Imei;

import java.util.List;

public class ImeiAdapter extends RecyclerView.Adapter<ImeiAdapter.ImeiHolder> {


    /**
     * Read on every bind and by both watchers on every edit. It is replaced only through
     * notifyData.
     */
    List<Imei> imeiBeansList;

    public ImeiAdapter(List<Imei> imeiBeansList){
        this.imeiBeansList=imeiBeansList;
    }



    @Override
    public ImeiHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ime_serial_view,viewGroup,false);
        // Each holder gets its own pair of watchers. They are created once here and reused for
        // every item the view later shows.
        return new ImeiHolder(view,new IMEI_SERIAL(),new PRODUCT_SERIAL());
    }

    @Override
    public void onBindViewHolder(ImeiHolder holder, int position) {
        // If text were set while a watcher was attached, afterTextChanged would fire and copy this
        // item's values into whichever item the watcher pointed at from the last bind.
        holder.edt_imei.removeTextChangedListener(holder.imei_serial);
        holder.edt_serial_no.removeTextChangedListener(holder.product_serial);
        holder.edt_imei.setText(imeiBeansList.get(position).getIme_no());
        holder.edt_serial_no.setText(imeiBeansList.get(position).getSerial_no());


        // The watcher writes into the list at this index, so the index must be updated before the
        // listener is attached again.
        holder.imei_serial.updatePosition(holder.getAdapterPosition());
        holder.edt_imei.setTag(position);
        // The watchers are removed before the text is set above and added back here, so each
        // view holds one listener of each kind.
        holder.edt_imei.addTextChangedListener(holder.imei_serial);

        holder.product_serial.updatePosition(holder.getAdapterPosition());
        holder.edt_serial_no.setTag(position);
        holder.edt_serial_no.addTextChangedListener(holder.product_serial);




    }

    /**
     * Replaces the backing list by reference and redraws every row.
     */
    public void notifyData(List<Imei> addImeiBeansList) {
        this.imeiBeansList=addImeiBeansList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imeiBeansList.size();
    }

    class ImeiHolder extends RecyclerView.ViewHolder{

        TextView edt_imei,edt_serial_no;
        IMEI_SERIAL imei_serial;
        PRODUCT_SERIAL product_serial;

        public ImeiHolder(View itemView,IMEI_SERIAL imei_serial,PRODUCT_SERIAL product_serial) {
            super(itemView);
            this.imei_serial=imei_serial;
            this.product_serial=product_serial;
         edt_serial_no=(TextView)itemView.findViewById(R.id.edt_serial_no);
         edt_imei=(TextView)itemView.findViewById(R.id.edt_imei);

        }
    }


    // Writes edited IMEI text back into the item at the tracked position
    private class IMEI_SERIAL implements TextWatcher {
        /**
         * Index into imeiBeansList that each edit is written to. onBindViewHolder sets it before
         * the watcher is attached.
         */
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
         // Runs after every change and stores the whole field text, so typing "35" stores "3" and
         // then "35".
         imeiBeansList.get(position).setIme_no(s.toString());
        }
    }
    // Writes edited serial number text back into the item at the tracked position
    private class PRODUCT_SERIAL implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Works the same way as the IMEI watcher, but fills the item's serial number.
            imeiBeansList.get(position).setSerial_no(s.toString());
        }
    }

}
