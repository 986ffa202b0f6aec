/*
 * Shows a help screen listing seven terms, each with a collapsible explanation, in a ListView
 * whose rows animate in. setContentView fills two parallel lists, one of explanation texts (ques)
 * and one of titles (daan), so index i of each belongs to the same entry, then hands the texts to
 * the adapter. The adapter binds both lists by position and keeps accordion state in the activity
 * fields flag and post, so a tap on a row hides the row opened before and opens its own.
 */
package com.telratro.myfund.myfund.ui_new;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 帮助
 *
 */
public class HelpActivity extends BaseActivity {
    /**
     * Row views indexed by list position, so a click handler can reach the previously opened row
     * through post.
     */
    private List<View> listview = new ArrayList<>(14);
    private ListView lvhelp;
    private List<String> ques= new ArrayList<String>();
    private List<String> daan= new ArrayList<String>();
    /**
     * "true" while the row at post has its explanation open, "false" otherwise; it is tested with
     * contains rather than held as a boolean.
     */
    private String flag="false";
    /**
     * Position of the row whose explanation was last opened; starts at 0, matching the first entry
     * that binding opens.
     */
    private int post;
    @SuppressWarnings("Duplicates")
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_help);
        lvhelp= (ListView) findViewById(R.id.lvhelp);
        // Each explanation must stay at the same index as its title in daan, since getView reads
        // both with the same position.
        ques.add("昨日收益是指，因连续两个交易日的基金净值变动而引起的浮动收益。" +
                " 昨日收益=（昨日基金净值-前日基金净值）× 昨日份额" +
                " 提示：货币基金的昨日收益是根据万份收益率计算。");
        ques.add("持有收益是指，这只基金持仓交易以来（份额不为零）产生收益的总和。" +
                " 提示：持有收益的数据会在每日净值披露后更新。如果当日有交易确认，手续费也会计入当日盈亏。特殊情况（分红、折算等）下盈亏数据可能不准确，系统会在分红、折算交易确认后， 自动修复历史数据。");
        ques.add("持有收益率 = （持有收益 ÷ 摊薄成本 ）× 100% " +
                "提示：数据会在每日净值披露后更新。摊薄成本是指，经过多次的交易后（非0份额）的投资成本。");
        ques.add("累计收益是指，有史以来收益的总和。" +
                " 提示：此收益为历史收益的总和，即使目前空仓，也会显示累计收益。");
        ques.add("单位成本是您当前持有该基金的每份平均成本。" +
                " 摊薄成本=单位成本×基金份额" +
                " 提示：如果卖出的净值高于当前单位成本，卖出确认后单位成本会下降。");
        ques.add("摊薄成本是指，经过多次的交易后（非0份额）的投资成本。" +
                " 摊薄成本=单位成本×基金份额" +
                " 提示：现金分红会记入摊薄成本中。");
        ques.add("未付收益，是指当前货币基金的未结转收益。估算未付收益是每日已获得收益的累加估算。" +
                " 单日估算未付收益=(份额/10000) * 每万份收益 。" +
                " 提示：货币基金每日都会有收益，但每月结转一次。");
        daan.add("昨日收益");
        daan.add("持有收益");
        daan.add("持有收益率");
        daan.add("累计收益");
        daan.add("单位成本\t");
        daan.add("摊薄成本");
        daan.add("未付收益");

        // The adapter counts rows from ques, so daan needs at least as many entries or getView
        // throws IndexOutOfBoundsException.
        lvhelp.setAdapter(new HoldListAdapter(ques));

        Animation animation= AnimationUtils.loadAnimation(this, R.anim.list_anim);
        LayoutAnimationController controller=new LayoutAnimationController(animation);
        // Each row starts its animation 0.3 of the animation duration after the previous one, in
        // list order.
        controller.setDelay(0.3f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        lvhelp.setLayoutAnimation(controller);
        lvhelp.setLayoutAnimation(getListAnim());
    }

    @Override
    protected void initViews() {
        setTitle("帮助");
    }
    @Override
    protected void onViewClick(View v) {
    }

    class HoldListAdapter extends  BaseAdapter{
        private List<String> data;

        public HoldListAdapter(List<String> dataSource) {
            this.data = dataSource;
        }
        @Override
        public int getCount() {
            return data.size();
        }
        @Override
        public Object getItem(int i) {
            return data.get(i);
        }
        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressWarnings("Duplicates")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = view.inflate(getApplicationContext(), R.layout.item_help, null);
                // Each newly inflated row appends 14 references, which keeps listview long enough
                // for set(position, view); with seven entries the first inflation already covers
                // every position.
                View[] ins={view,view,view,view,view,view,view,view,view,view,view,view,view,view};
                Collections.addAll(listview, ins);
                holder = new ViewHolder();
                holder.yestoday = (LinearLayout) view.findViewById(R.id.yestoday);
                holder.tvhelp = (TextView) view.findViewById(R.id.tvhelp);
                holder.tvtitle= (TextView) view.findViewById(R.id.tvtitle);
                view.setTag(holder);
                listview.set(position,view);
            } else {
                holder = (ViewHolder) view.getTag();
                // A recycled row is stored under the position it now shows, so listview.get(post)
                // finds the view currently displaying that entry.
                listview.set(position,view);
            }
            // The explanation shows only if an entry is open and it is this one; with flag "true"
            // and post 3, row 3 shows it and other rows hide it.
            holder.tvhelp.setVisibility(flag.contains("true") && position==post ? View.VISIBLE : View.GONE);
            // Row 0 is opened on every bind and marks flag as open, so the first entry starts
            // expanded.
            if(position==0){
                holder.tvhelp.setVisibility(View.VISIBLE);
                flag="true";
            }
            holder.tvhelp.setText(ques.get(position));
            holder.tvtitle.setText(daan.get(position));
            final ViewHolder finalHolder = holder;
            // Set again on every bind so the captured position and holder match the entry this row
            // currently shows.
            holder.yestoday.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // A closed row always counts as a request to open, whatever flag says.
                    if(finalHolder.tvhelp.getVisibility()==View.GONE){
                        flag="false";
                    }
                    // Example: row 0 open, tap row 2; flag becomes "false", row 0 is hidden, row 2
                    // shown, post becomes 2, flag "true". Tapping row 2 again finds it visible
                    // with flag "true" and takes the else branch, which closes it.
                    if(flag.contains("false")){
                        TextView txthelp=(TextView) listview.get(post).findViewById(R.id.tvhelp);
                        txthelp.setVisibility(View.GONE);
                        flag="true";
                        finalHolder.tvhelp.setVisibility(View.VISIBLE);
                        post=position;
                    }else{
                        flag="false";
                        finalHolder.tvhelp.setVisibility(View.GONE);
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            LinearLayout yestoday;
            TextView tvhelp,tvtitle;
        }
    }
    /**
     * 获取动画
     */
    private LayoutAnimationController getListAnim() {
        // Each row fades in over 300 ms while sliding down from one own height above its place
        // over 500 ms; the set shares one interpolator, and rows start 0.2 of the animation
        // duration apart.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        return new LayoutAnimationController(set, 0.2f);
    }
}
