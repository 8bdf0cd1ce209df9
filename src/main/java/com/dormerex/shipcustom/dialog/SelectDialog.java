/*
 * Shows ShipEntity items in a list dialog and hands the tapped item to an OnSelectcallBack. The
 * full constructor builds the list, shows the dialog at once and then adds the list view, so
 * creating the object is enough to display it. Each row shows the ship name or the ship number
 * depending on state. A tap reports list.get(position) and dismisses the dialog.
 */
package com.dormerex.shipcustom.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormerex.shipcustom.R;
import com.dormerex.shipcustom.entity.ShipEntity;

import java.util.List;

public class SelectDialog extends AlertDialog {

    /**
     * Receives the ShipEntity of the clicked row. It runs before the dialog is dismissed.
     */
    public static interface OnSelectcallBack {
        void selectInfo(ShipEntity shipInfo);
    }

    private TextView tx;
    private Context mContext;
    private OnSelectcallBack mCallBack;
    private ListView lv;
    private List<ShipEntity> list = null;
    private LayoutInflater inflater = null;
    private ShipEntity shipEntity = new ShipEntity();
    private int state;


    /**
     * Rows are read straight from list by position. getItem returns null and getItemId returns 0,
     * so the click listener indexes list itself instead of asking the adapter.
     */
    BaseAdapter selectAdapter = new BaseAdapter() {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View v = inflater.inflate(R.layout.dialog_select_item, null);
            TextView text = (TextView) v.findViewById(R.id.fendian_tx);
            // state 0 shows the ship name, otherwise the ship number
            if (state == 0) {
                text.setText(list.get(position).getShip_name());
            } else {
                text.setText(list.get(position).getShip_no());
            }
            return v;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // list must be non-null here, because its size is read directly.
            return list.size();
        }
    };


    public SelectDialog(Context context) {
        super(context);
    }

    public SelectDialog(Context context, int theme, OnSelectcallBack callBack,
                        List<ShipEntity> list, int state) {
        super(context, theme);
        mContext = context;
        mCallBack = callBack;
        this.state = state;
        this.list = list;
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_select, null);
        lv = (ListView) view.findViewById(R.id.formcustomspinner_list);
        lv.setAdapter(selectAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position,
                                    long l) {
                mCallBack.selectInfo(list.get(position));
                dismiss();
            }
        });
        // The width is a fixed 650 pixels, and the height fills the parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(650,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setCanceledOnTouchOutside(true);
        // show() runs first because the dialog installs its own layout when it is shown. Adding
        // the list view afterwards keeps that installation from replacing it.
        this.show();
        addContentView(view, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
