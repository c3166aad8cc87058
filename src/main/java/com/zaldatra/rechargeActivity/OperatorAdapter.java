/*
 * Renders operator entries for a spinner-style list. Every row, closed or dropped down, is
 * inflated from one cell layout and filled with the logo and name of the operator at that
 * position.
 */
package com.zaldatra.rechargeActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatra.R;

import java.util.ArrayList;

public class OperatorAdapter extends ArrayAdapter<Operator> {
    ArrayList<Operator> operators;
    int layoutResId;
    LayoutInflater inflater;

    /**
     * Every row built here uses the cell layout. resBaseId only reaches ArrayAdapter, since both
     * view methods are overridden.
     */
    public OperatorAdapter(Activity context, int cellResId, int resBaseId, ArrayList<Operator> list) {
        super(context, resBaseId, list);
        this.operators = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutResId = cellResId;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row gets the parent's layout params but is not attached, because the list attaches
        // rows itself.
        View view = inflater.inflate(this.layoutResId, parent, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        img.setImageResource(this.operators.get(position).getLogoResId());
        TextView txt = (TextView) view.findViewById(R.id.txt);
        txt.setText(this.operators.get(position).getName());
        return view;
    }
}
