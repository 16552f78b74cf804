package com.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.beans.FAQ;
import com.app.pogo91.R;
import com.app.util.CommonFunctions;

import java.util.List;

/**
 * FAQ list for FAQFragment: one row a question, whose answer opens and closes under it on a tap.
 * Only one answer is open at a time. The list is kept by reference, so the fragment fills it and
 * calls notifyDataSetChanged.
 */
public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder> {

    /**
     * getItemCount reads this list's size on every call, so every position bound must still exist
     * in it.
     */
    private final List<FAQ> list;
    /**
     * The row whose answer is open, or -1 when every answer is closed.
     */
    private int openPosition = -1;

    public FAQAdapter(List<FAQ> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public FAQHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so inflating with attachToRoot true would add it
        // to a parent twice and fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        return new FAQHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FAQHolder holder, int position) {
        FAQ faq = list.get(position);
        holder.txt_question.setText(CommonFunctions.checkString(faq.getQuestion()));
        // Answers may carry simple HTML (bold, line breaks), as the backend writes them for the
        // web FAQ as well.
        holder.txt_answer.setText(Html.fromHtml(CommonFunctions.checkString(faq.getAnswer())));

        // Visibility and arrow are set on every bind, open or not, because a recycled holder keeps
        // the state of its previous row.
        boolean isOpen = position == openPosition;
        holder.txt_answer.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The arrow turns half a circle to point the other way while the answer is shown.
        holder.img_arrow.setRotation(isOpen ? 180 : 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FAQHolder extends RecyclerView.ViewHolder {
        TextView txt_question, txt_answer;
        ImageView img_arrow;

        FAQHolder(@NonNull View itemView) {
            super(itemView);
            txt_question = itemView.findViewById(R.id.txt_question);
            txt_answer = itemView.findViewById(R.id.txt_answer);
            img_arrow = itemView.findViewById(R.id.img_arrow);

            itemView.setOnClickListener(v -> {
                // The position is read at click time; NO_POSITION (-1) while the row is being
                // laid out is ignored.
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                int previous = openPosition;
                // Tapping the open row closes it (-1); tapping any other row moves the open mark
                // there.
                openPosition = (previous == position) ? -1 : position;
                // The old and new rows are both rebound so one collapses and the other opens;
                // tapping the open row rebinds only that row, as openPosition is then -1.
                if (previous >= 0)
                    notifyItemChanged(previous);
                if (openPosition >= 0)
                    notifyItemChanged(openPosition);
            });
        }
    }
}
