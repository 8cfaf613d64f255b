/*
 * Adapts an array of function labels to grid cells for EMailFunctionList. Each cell shows its
 * label, an icon picked by matching the label against string resources, and a blue background.
 * Every cell shares the activity's clickListener, which also dispatches by label text. Two labels
 * are handled specially: email_function_0_8 gets an orange background, and email_function_1_6 is
 * made invisible as a filler cell.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.email.R;

class FunctionListAdapter extends BaseAdapter {
    final EMailFunctionList    functionList;
    /**
     * Labels in display order; a label must equal one of the email_function strings to get an icon
     * and an action.
     */
    private String[]    items;

    public FunctionListAdapter(EMailFunctionList functionList,final String[] items) {
        this.functionList = functionList;
        this.items = items;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return this.items.length;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionViewHolder holder = null;
        if (null == convertView) {
            // A holder is created and tagged only for newly inflated cells; recycled cells reuse
            // theirs, so the findViewById lookups run once per cell view.
            holder = new FunctionViewHolder(this);
            convertView = this.functionList.getLayoutInflater().inflate(R.layout.function_item,  null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imv_function_item);
            holder.label = (TextView) convertView.findViewById(R.id.txt_function_item);
            convertView.setTag(holder);
        }else {
            holder = (FunctionViewHolder) convertView.getTag();
        }
        String item = (String) this.getItem(position);
        this.bindItem(holder, item);
        convertView.setOnClickListener(this.functionList.clickListener);
        // Set after bindItem, so it overrides the blue background when the icon's parent is
        // convertView itself.
        if(this.getItem(position).equals(
                functionList.getString(R.string.email_function_0_8)))
            convertView.setBackgroundResource(R.drawable.email_button_orange);
        // Visibility is set in both branches because cells are recycled; without the else, a view
        // hidden for the filler label could be reused for a real item and stay invisible.
        if(this.getItem(position).equals(
                functionList.getString(R.string.email_function_1_6)))
            convertView.setVisibility(View.INVISIBLE);
        else
            convertView.setVisibility(View.VISIBLE);
        return convertView;
    }

    private void bindItem(FunctionViewHolder holder, String name) {
        // Stays 0 when the label matches none of the branches below.
        int source = 0;
        holder.label.setText(name);
        if (name.equals(this.functionList.getString(R.string.email_function_0_1))) {
            source = R.drawable.email_function_0_1;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_2))) {
            source = R.drawable.email_function_0_2;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_8))) {
            source = R.drawable.email_function_0_8;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_9))) {
            source = R.drawable.email_function_0_9;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_3))) {
            source = R.drawable.email_function_0_3;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_4))) {
            source = R.drawable.email_function_0_4;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_5))) {
            source = R.drawable.email_function_0_5;
        } else if (name.equals(this.functionList.getString(R.string.email_function_0_6))
                || name.equals(this.functionList.getString(R.string.email_function_0_7))) {
            source = R.drawable.email_function_0_6;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_1))) {
            source = R.drawable.email_function_1_1;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_2))) {
            source = R.drawable.email_function_1_2;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_3))) {
            source = R.drawable.email_function_1_3;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_4))) {
            source = R.drawable.email_function_1_4;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_5))) {
            source = R.drawable.email_function_1_5;
        } else if (name.equals(this.functionList.getString(R.string.email_function_1_6))) {
            source = R.drawable.email_function_1_6;
        } else if(name.equals(this.functionList.getString(R.string.email_function_0_5_1))){
            source = R.drawable.email_function_0_5_1;
        } else if(name.equals(this.functionList.getString(R.string.email_function_0_5_2))){
            source = R.drawable.email_function_0_5_2;
        }
        else if(name.equals(this.functionList.getString(R.string.email_function_0_4_2))){
            source = R.drawable.email_function_0_4_2;
        }
        holder.icon.setImageResource(source);
        this.setCellBackground(holder.icon, holder.label);
    }

    /**
     * Applies the blue button background to the icon's parent view, which is the container holding
     * the icon.
     */
    private void setCellBackground(ImageView icon, TextView label) {
        final View cell = (View)icon.getParent();
        cell.setBackgroundResource(R.drawable.email_button_blue);
    }
}
