/*
 * Shows a list of HotFund entries as cards, each with a name, a title, a one-year return colored
 * by its text, a summary and five star images chosen from the fund's tag string. Callers replace
 * the whole list through setFundList, which diffs it against the current rows using DIFF_CALLBACK
 * and dispatches only the changes, so onBindViewHolder always reads the already replaced fundList.
 * Each bind also installs three click listeners. These start other activities through the Context
 * given at construction, with extras taken from the bound item.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.optimization.HotFund;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;

import java.util.ArrayList;
import java.util.List;

public class FundAdapter extends RecyclerView.Adapter<FundAdapter.FundViewHolder> {

    /**
     * Owned by the adapter and changed only by setFundList, which replaces all of its contents at
     * once.
     */
    private final List<HotFund> fundList = new ArrayList<>();
    /**
     * Used both to start activities and to read colors, so it has to be a context that can start
     * activities.
     */
    private final Context context;

    /**
     * Rows count as the same item when fund names are equal, and as unchanged when HotFund.equals
     * holds. A renamed fund is therefore diffed as a removal plus an insertion rather than an
     * in-place change.
     */
    private static final DiffUtil.ItemCallback<HotFund> DIFF_CALLBACK = new DiffUtil.ItemCallback<HotFund>() {
        @Override
        public boolean areItemsTheSame(@NonNull HotFund oldItem, @NonNull HotFund newItem) {
            // getFundName must not return null for the old item, or this comparison throws during
            // the diff.
            return oldItem.getFundName().equals(newItem.getFundName()); // 根据基金名称判断是否是同一项
        }

        @Override
        public boolean areContentsTheSame(@NonNull HotFund oldItem, @NonNull HotFund newItem) {
            return oldItem.equals(newItem); // 判断内容是否相同
        }
    };


    public FundAdapter(Context context) {
        this.context = context;
    }

    /**
     * Diffs newList against the current rows synchronously on the calling thread, then swaps in
     * the new contents and dispatches inserts, removals, moves and changes. newList must not be
     * null. Its elements are copied into fundList, so later edits to the caller's list are not
     * seen until the next call.
     */
    public void setFundList(final List<HotFund> newList) {
        // 创建原列表的快照用于比较
        final List<HotFund> oldList = new ArrayList<>(fundList);

        // 计算差异
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            // Index-based checks delegate to DIFF_CALLBACK, so the same name and equals rules
            // apply here as in the item callback.
            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return DIFF_CALLBACK.areItemsTheSame(oldList.get(oldPos), newList.get(newPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return DIFF_CALLBACK.areContentsTheSame(oldList.get(oldPos), newList.get(newPos));
            }
        });

        // 更新数据源
        fundList.clear();
        // The contents have to be replaced before dispatchUpdatesTo, because the notify calls it
        // makes can trigger binds that read fundList at the new positions.
        fundList.addAll(newList);

        // 应用差异更新
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public FundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gmtj2, parent, false);
        return new FundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundViewHolder holder, int position) {
        HotFund item = fundList.get(position);

        // 更新 UI
        holder.fundname.setText(item.getFundName());
        // The title fills the fund-code view and is later passed on as the fund code.
        holder.fundcode.setText(item.getTitle());
        holder.jnsy_item.setText(item.getOneYearRedound());
        holder.tuijianliyou.setText(item.getSummary());
        // The checks run in this order: any text containing "0.00" is gray, so "0.00%" and
        // "-0.00%" both end up gray. Otherwise text with a minus, such as "-1.25%", is green_text,
        // and anything else, such as "3.40%", is red_text. getOneYearRedound must not be null.
        if (item.getOneYearRedound().contains("0.00")) {
            holder.jnsy_item.setTextColor(Color.parseColor("#878787"));
        } else if (item.getOneYearRedound().contains("-")) {
            holder.jnsy_item.setTextColor(context.getResources().getColor(R.color.green_text));
        } else {
            holder.jnsy_item.setTextColor(context.getResources().getColor(R.color.red_text));
        }
        // Every recognised tag sets all five images, so a recycled row does not keep stars from
        // the item it showed before.
        setStar(item, holder.star1, holder.star2, holder.star3, holder.star4, holder.star5);
        // These are read back from the views just set, so they equal the item's title and name at
        // bind time. The lambda below captures these strings, not the holder.
        String fundcode = holder.fundcode.getText().toString();
        String fundname = holder.fundname.getText().toString();
        // 点击事件
        holder.jjzd_item.setOnClickListener(v -> {
            Intent intent = new Intent(context, DiagnosisResultActivity.class);
            intent.putExtra("fundcode", fundcode);
            intent.putExtra("fundname", fundname);
            intent.putExtra("mianfei", "mianfei");
            context.startActivity(intent);
        });

        holder.jj_zmn.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewFundDiagnosisWebActivity.class);
            // The page address is built at click time from the user name that App returns at that
            // moment.
            intent.putExtra("Url", "https://trade.broker.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
            context.startActivity(intent);
        });

        holder.top_click.setOnClickListener(v -> {
            Intent intent = new Intent(context, PublicFundActivity.class);
            // This target receives the camel-case keys fundCode and fundName, unlike the lowercase
            // keys sent to DiagnosisResultActivity.
            intent.putExtra("fundCode", item.getTitle());
            intent.putExtra("fundName", item.getFundName());
            intent.putExtra("mianfei", "mianfei");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return fundList == null ? 0 : fundList.size();
    }

    /**
     * For a whole value n, the first n images get star1 and the rest get star3. For n.5, the first
     * n get star1, the next gets star2 and the rest get star3. For example, "3.5" gives star1,
     * star1, star1, star2, star3. Only these exact strings match: "4.0" or " 4" fall to default
     * and leave the images as they were, and a null tag throws in the switch.
     */
    public void setStar(HotFund fundData, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        switch (fundData.getTags()) {
            case "5":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star1);
                star4.setImageResource(R.drawable.star1);
                star5.setImageResource(R.drawable.star1);
                break;
            case "4":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star1);
                star4.setImageResource(R.drawable.star1);
                star5.setImageResource(R.drawable.star3);
                break;
            case "3":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star1);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "2":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star3);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "1":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star3);
                star3.setImageResource(R.drawable.star3);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "0":
                star1.setImageResource(R.drawable.star3);
                star2.setImageResource(R.drawable.star3);
                star3.setImageResource(R.drawable.star3);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "4.5":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star1);
                star4.setImageResource(R.drawable.star1);
                star5.setImageResource(R.drawable.star2);
                break;
            case "3.5":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star1);
                star4.setImageResource(R.drawable.star2);
                star5.setImageResource(R.drawable.star3);
                break;
            case "2.5":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star1);
                star3.setImageResource(R.drawable.star2);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "1.5":
                star1.setImageResource(R.drawable.star1);
                star2.setImageResource(R.drawable.star2);
                star3.setImageResource(R.drawable.star3);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            case "0.5":
                star1.setImageResource(R.drawable.star2);
                star2.setImageResource(R.drawable.star3);
                star3.setImageResource(R.drawable.star3);
                star4.setImageResource(R.drawable.star3);
                star5.setImageResource(R.drawable.star3);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up each child view once per inflated row, and the fields are then reused across binds.
     */
    static class FundViewHolder extends RecyclerView.ViewHolder {
        CardView top_click;
        ImageView star1, star2, star3, star4, star5;
        TextView jj_zmn, fundname, fundcode, jnsy_item, tuijianliyou, zddf, zdjy;
        LinearLayout jjzd_item;

        public FundViewHolder(@NonNull View itemView) {
            super(itemView);
            top_click = itemView.findViewById(R.id.top_click);
            star1 = itemView.findViewById(R.id.star1);
            star2 = itemView.findViewById(R.id.star2);
            jj_zmn = itemView.findViewById(R.id.jj_zmn);
            star3 = itemView.findViewById(R.id.star3);
            star4 = itemView.findViewById(R.id.star4);
            star5 = itemView.findViewById(R.id.star5);
            fundname = itemView.findViewById(R.id.fundname);
            fundcode = itemView.findViewById(R.id.fundcode);
            jnsy_item = itemView.findViewById(R.id.jnsy_item);
            tuijianliyou = itemView.findViewById(R.id.tuijianliyou);
            zddf = itemView.findViewById(R.id.zddf);
            zdjy = itemView.findViewById(R.id.zdjy);
            jjzd_item = itemView.findViewById(R.id.jjzd_item);
        }
    }
}
