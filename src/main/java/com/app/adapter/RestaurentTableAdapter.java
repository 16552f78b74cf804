/*
 * Shows restaurant tables as cards in a RecyclerView, in one of two modes fixed at construction.
 * In engaged mode a card shows the party size, item count, running amount and time since seating;
 * in free mode it shows the table as available. Every item must be the type the mode expects,
 * EngagedTableData or TableInfoData, because binding casts each one. A card tap gathers the
 * table's details and hands them to trytoOccupyTable, which concrete subclasses implement, and
 * location names are looked up by ID through StoreSettingDatabaseHandler on every bind.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.EngagedTableData;
import com.app.beans.TableInfoData;
import com.app.pogo91.R;
import com.app.pogo91.custom.SharedPref;
import com.app.room.StoreSettingDatabaseHandler;
import com.app.util.CommonFunctions;

import java.util.List;

public abstract class RestaurentTableAdapter extends RecyclerView.Adapter<RestaurentTableAdapter.MyAdapter> {

    /**
     * Context and the database handler are set in onCreateViewHolder, not in the constructor, so
     * binding relies on RecyclerView creating a holder first.
     */
    private Context context;
    private StoreSettingDatabaseHandler storeSettingDB;
    /**
     * true means the items are EngagedTableData; false means they are TableInfoData.
     */
    private final boolean isEngaged;
    private final List<Object> tableInfoDataList;

    protected RestaurentTableAdapter(List<Object> tableInfoDataList, boolean isEngaged) {
        this.tableInfoDataList = tableInfoDataList;
        this.isEngaged = isEngaged;
    }


    @Override
    public MyAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // A new handler is created for each holder created, replacing the previous one.
        storeSettingDB = new StoreSettingDatabaseHandler(context);
        View view = LayoutInflater.from(context).inflate(R.layout.restaurent_table_item, parent, false);
        return new MyAdapter(view);
    }


    @Override
    public void onBindViewHolder(MyAdapter holder, int position) {
        String nameTableLocationbyID;
        if (isEngaged) {
            // Throws ClassCastException if the list holds any other type while in engaged mode.
            EngagedTableData dataModel = (EngagedTableData) tableInfoDataList.get(position);
            int order_id = dataModel.getTableOrderID();
            String tableName = dataModel.getTableName();
            int seatCapacity = dataModel.getSeat_capacity();
            int availTable = dataModel.getOnTableMembers();
            int serverID = dataModel.getServerID();
            final int tableID = dataModel.getTableID();
            double itemPayableAmount = dataModel.getTotal_amount();
            String tableOnDate = dataModel.getCreated_date();
            String currentDate = dataModel.getLast_updatedDate();
            final int tableLocID = dataModel.getLocation_id();
            nameTableLocationbyID = storeSettingDB.getNameTableLocationbyID(tableLocID);

            holder.itemCount_TextView.setText(String.format("%d", dataModel.getItemCount()));
            // Elapsed time from the created date to the last-updated date, computed once here and
            // also passed to the click callback, so it stays the same until the row is bound
            // again.
            final String duration = CommonFunctions.orderDurationMethod(tableOnDate, currentDate);

            holder.duration_TextView.setText(duration);
            // The amount is the currency label followed by the rounded total.
            holder.itemAmount_TextView.setText(String.format("%s%s", context.getString(R.string.str_rs), CommonFunctions.roundTwoDemimalORInt(itemPayableAmount)));


            holder.whenTableOccupied_linearLayout.setVisibility(View.VISIBLE);
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.light_green));

            holder.tableName_TextView.setText(tableName);

            holder.availabletable_TextView.setText(String.format("%d %s", availTable, context.getString(R.string.str_Members)));
            holder.seatCapacity_TextView.setText(String.format("%d %s", seatCapacity, context.getString(R.string.str_Seats)));

            // The click values are captured at bind time; position is used only in the log line.
            holder.cardView.setOnClickListener(v -> {

                CommonFunctions.isLogPrintValue("TABLEITEMCLICK_isENG", position + "___" + tableID + "___" + tableName + "___"
                        + serverID + "___" + availTable + "___" + order_id + "____" + seatCapacity + "___" + tableLocID);

                trytoOccupyTable(tableID, tableName, serverID, availTable, order_id, seatCapacity, tableLocID, duration);
            });

        }
        else {

            // The logged-in user's ID becomes the server ID for a free table; Integer.parseInt
            // throws NumberFormatException if that ID is not numeric.
            int serverID = Integer.parseInt(SharedPref.getUser(context).getUser_id());
            // A free table has no order and no items yet, so zeros are passed for the order ID and
            // the party-size argument, and the duration is the literal Just Now.
            int order_id = 0;
            final int itemCount = 0;
            holder.cardView.setCardBackgroundColor(Color.WHITE);
            TableInfoData dataModel = (TableInfoData) tableInfoDataList.get(position);
            holder.whenTableOccupied_linearLayout.setVisibility(View.GONE);
            String tableName = dataModel.getTableName();
            int seatCapacity = dataModel.getSeat_capacity();
            int tableLocID = dataModel.getLocation_id();
            nameTableLocationbyID = storeSettingDB.getNameTableLocationbyID(tableLocID);

            holder.tableName_TextView.setText(tableName);
            holder.availabletable_TextView.setText(context.getString(R.string.str_available));
            // Free cards switch the three labels to textStyleSwitch16; the engaged branch sets no
            // text appearance.
            holder.availabletable_TextView.setTextAppearance(context, R.style.textStyleSwitch16);
            holder.seatCapacity_TextView.setTextAppearance(context, R.style.textStyleSwitch16);
            holder.tableLocation_TextView.setTextAppearance(context, R.style.textStyleSwitch16);
            int tableID = dataModel.getId();
            holder.cardView.setOnClickListener(v -> {

                CommonFunctions.isLogPrintValue("TABLEITEMCLICK", position + "___" + tableID + "___" + tableName + "___" + serverID + "___" + itemCount);

                trytoOccupyTable(tableID, dataModel.getTableName(), serverID, itemCount, order_id,
                        seatCapacity, tableLocID, "Just Now");
            });

            // Unlike the engaged branch, this label uses a fixed Seats word rather than the
            // str_Seats resource.
            holder.seatCapacity_TextView.setText(String.format("%d Seats", seatCapacity));
        }

        // Both branches fill nameTableLocationbyID, so the location label is set on every bind.
        holder.tableLocation_TextView.setText(nameTableLocationbyID);

    }


    @Override
    public int getItemCount() {
        return tableInfoDataList.size();
    }

    static class MyAdapter extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tableName_TextView, availabletable_TextView, seatCapacity_TextView, tableLocation_TextView;
        LinearLayout whenTableOccupied_linearLayout;
        TextView itemCount_TextView, duration_TextView, itemAmount_TextView;


        MyAdapter(View row) {
            super(row);
            cardView = row.findViewById(R.id.cardView_ID);
            tableName_TextView = row.findViewById(R.id.tableName_TextView_ID);
            availabletable_TextView = row.findViewById(R.id.availabletable_TextView_ID);
            seatCapacity_TextView = row.findViewById(R.id.seatCapacity_TextView_ID);
            tableLocation_TextView = row.findViewById(R.id.tableLocation_TextView_ID);
            whenTableOccupied_linearLayout = row.findViewById(R.id.whenTableOccupied_linearLayout_ID);
            itemCount_TextView = row.findViewById(R.id.itemCount_TextView_ID);
            duration_TextView = row.findViewById(R.id.duration_TextView_ID);
            itemAmount_TextView = row.findViewById(R.id.itemAmount_TextView_ID);
        }
    }

    /**
     * Called on a card tap with the values collected during binding; availTable carries the
     * on-table member count in engaged mode and 0 in free mode.
     */
    public abstract void trytoOccupyTable(int tableID, String tableName, int serverID, int availTable,
                                          int order_id, int seatCapacity, int tableLocID, String duration);
}
