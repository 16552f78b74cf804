/*
 * Lists ready-made share messages for an online store, with the store's name and link filled into
 * each one. Tapping a row passes its finished text to CommonFunctions.share with the title "Online
 * Store".
 */
package com.app.fragment.myonlinestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.ShareMessages;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

public class ShareMessagesAdapter extends RecyclerView.Adapter<ShareMessagesAdapter.MyViewHolder> {

    private List<ShareMessages> shareMessagesList;
    private Context context;
    private String storeName;
    private String storeLink;

    /**
     * The link is the second constructor argument and the name is the third.
     */
    public ShareMessagesAdapter(List<ShareMessages> shareMessagesList, String storeLink, String storeName) {
        this.shareMessagesList = shareMessagesList;
        this.storeName = storeName;
        this.storeLink = storeLink;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_message_adapter, parent, false);
        // The context is saved here for the share click. A holder is always created here before it
        // is bound, so the context is set by then.
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ShareMessages shareMessages = shareMessagesList.get(position);
        if (shareMessages != null) {
            try {
                // Every "<store_name>" and "<store_url>" in the template is replaced. For example,
                // "Shop at <store_name>" with the name "Green Mart" becomes "Shop at Green Mart".
                // A null name or link makes replace throw; the catch logs it, and this row's text
                // and click stay unset.
                String message = shareMessages.getMessage().replace("<store_name>", storeName).replace("<store_url>", storeLink);
                holder.textView.setText(message);
                // The click shares exactly the filled-in text the row displays.
                holder.itemView.setOnClickListener(view -> CommonFunctions.share(context, "Online Store", message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return shareMessagesList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.txtName);
        }
    }
}
