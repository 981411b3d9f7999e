/*
 * Binds a list of user maps to rows that show the name, an optional role and the phone number.
 * When n_mainid is "2", each row also shows a collapsible grid of table numbers parsed from the
 * row's v_desk string. Tapping a grid cell opens SelectTableNumberActivity with the row's ids.
 * Tapping the expand/collapse label sends message 55 with the row position to the handler. The
 * label listener is created only in notifyData, so until that has run the label is given a null
 * listener and does nothing.
 */
package com.gs.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.util.StrUtils;
import com.calderen.sj.activity.R;
import com.calderen.sj.activity.SelectTableNumberActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SHRListAdapter extends BaseAdapter{
    List<Map<String,Object>> listMap;
    Context context;
    Handler handler;
    private View.OnClickListener zhankaiListener;
    private String n_mainid;

    public SHRListAdapter(Context context, List<Map<String,Object>> listMap,Handler handler,String n_mainid){
        this.context=context;
        this.handler=handler;
        this.listMap=listMap;
        this.n_mainid=n_mainid;
    }

    /**
     * Replaces the data and the handler, then rebuilds the label listener so that it posts to the
     * new handler. The listener reads the row position from the tag that getView sets on the
     * label.
     */
    public void notifyData(final List<Map<String,Object>> listMap,final Handler handler,String n_mainid){
        this.handler=handler;
        this.listMap=listMap;
        this.n_mainid=n_mainid;
        this.notifyDataSetChanged();
        zhankaiListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                Message msg=handler.obtainMessage();
                msg.what=55;
                msg.arg1=pos;
                handler.sendMessage(msg);
            }
        };
    }

    @Override
    public int getCount() {
        return listMap!=null?listMap.size():0;
    }

    @Override
    public Object getItem(int i) {
        return listMap.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.shr_item_lay,null);

            viewHolder.yh_detial= (TextView) convertView.findViewById(R.id.yh_detial);
            viewHolder.yh_fabu= (TextView) convertView.findViewById(R.id.fabu);
            viewHolder.tv_zhankai= (TextView) convertView.findViewById(R.id.tv_zhankai);
            viewHolder.gv_zhuohao= (GridView) convertView.findViewById(R.id.gv_zhuohao);
            viewHolder.rel_fwy=(RelativeLayout)convertView.findViewById(R.id.rel_fwy);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // The position is re-tagged on every bind because a recycled label may now belong to a
        // different row.
        viewHolder.tv_zhankai.setTag(position);
        viewHolder.tv_zhankai.setOnClickListener(zhankaiListener);

        // A non-empty v_rolename is appended in brackets after user_name, giving name(role);
        // otherwise only the name is shown.
        String v_rolename=(String)listMap.get(position).get("v_rolename");
        if(StrUtils.isNotNull(v_rolename)){
            viewHolder.yh_detial.setText(listMap.get(position).get("user_name").toString()+"("+v_rolename+")");
        }else{
            viewHolder.yh_detial.setText(listMap.get(position).get("user_name").toString());
        }

        viewHolder.yh_fabu.setText((listMap.get(position).get("n_tel").toString()));
        if(StrUtils.isNotNull(n_mainid)&&n_mainid.equals("2")){
            viewHolder.rel_fwy.setVisibility(View.VISIBLE);
            // v_desk holds entries separated by "#", each written as "id@name". "1@A#2@B" yields
            // two maps, {zhid=1, zhname=A} and {zhid=2, zhname=B}, and empty pieces from a leading
            // or doubled "#" are skipped.
            String v_desk=listMap.get(position).get("v_desk").toString();
            if(StrUtils.isNotNull(v_desk)){
                List<Map<String,String>> zhuohao=new ArrayList<Map<String,String>>();
                    String[] desk=v_desk.split("#");
                    for (int i=0;i<desk.length;i++){
                     if(StrUtils.isNotNull(desk[i])){
                         String[] sk=desk[i].split("@");
                         Map<String,String> id=new HashMap<String, String>();
                         id.put("zhid",sk[0]);
                         id.put("zhname",sk[1]);
                         zhuohao.add(id);
                     }
                    }
                // A new grid adapter is built on each bind, and changeListView then sets the
                // grid's height explicitly from its item count.
                ZhuoHaoGVAdapter adapter=new ZhuoHaoGVAdapter(zhuohao,context);
                viewHolder.gv_zhuohao.setAdapter(adapter);
                viewHolder.gv_zhuohao.setVisibility(View.VISIBLE);
                changeListView(viewHolder.gv_zhuohao, adapter);
                // The click handler ignores which cell was tapped and passes the row's own power,
                // desk, user, dept and role values to the table selection screen.
                viewHolder.gv_zhuohao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent szzh=new Intent(context,SelectTableNumberActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putString("n_powerid",listMap.get(position).get("n_powerid").toString());
                        bundles.putString("v_desk",listMap.get(position).get("v_desk").toString());
                        bundles.putString("user_idfwy",listMap.get(position).get("user_id").toString());
                        bundles.putString("dept_idfwy",listMap.get(position).get("dept_id").toString());
                        bundles.putString("role_idfwy",listMap.get(position).get("role_id").toString());
                        szzh.putExtras(bundles);
                        context.startActivity(szzh);
                    }
                });
            }else{
                // Clearing the adapter and the listener keeps a recycled row from showing, or
                // reacting to, the tables of its previous user.
                viewHolder.gv_zhuohao.setAdapter(null);
                viewHolder.gv_zhuohao.setOnItemClickListener(null);
            }

            // A row "type" of "1" shows the grid collapsed with the label 展开 (expand); any other
            // value shows it expanded with 收起 (collapse).
            if(listMap.get(position).get("type").toString().equals("1")){
                viewHolder.gv_zhuohao.setVisibility(View.GONE);
                viewHolder.tv_zhankai.setText("展开");
            }else{
                viewHolder.gv_zhuohao.setVisibility(View.VISIBLE);
                viewHolder.tv_zhankai.setText("收起");
            }
        }else {
            viewHolder.rel_fwy.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder{
        TextView yh_detial;
        TextView yh_fabu;
        TextView tv_zhankai;
        RelativeLayout rel_fwy;
        GridView gv_zhuohao;
    }

    //设置GridView高度
    private int item = 0;
    /**
     * Sets the grid height to one cell height times the cell count. The cell height is measured
     * once from the first cell, using measure(0, 0), which is an unspecified measure spec, and is
     * then cached in item for the adapter's lifetime. With 40 px cells and 3 tables the grid
     * becomes 120 px tall.
     */
    private void changeListView(GridView lv, ZhuoHaoGVAdapter adapter) {

        if (item == 0) {
            View it = adapter.getView(0, null, lv);
            it.measure(0, 0);
            item = it.getMeasuredHeight();
        }
        ViewGroup.LayoutParams lp = lv.getLayoutParams();
        lp.height = item * adapter.getCount();
        lv.setLayoutParams(lp);
    }
}
