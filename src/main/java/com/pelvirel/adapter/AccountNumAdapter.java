/*
 * Shows a list of EntityAccountNum as rows with the account number, a selection mark and a delete
 * icon. setAccountNums replaces the list and setSelectedPosition picks the marked row. getView
 * reads both on every bind, and neither setter calls notifyDataSetChanged, so changes show only on
 * the next refresh. Every delete icon shares one click listener, which can tell rows apart by the
 * position stored in the icon's tag.
 */
package com.pelvirel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityAccountNum;

import java.util.ArrayList;
import java.util.List;

public class AccountNumAdapter extends BaseAdapter {

    private List<EntityAccountNum> accountNums = new ArrayList<>();

    /**
     * Index of the row drawn with the selected image. It starts at 0, so the first row shows as
     * chosen until another index is set. The field is public and can also be written directly.
     */
    public int selectedPosition = 0;

    private LayoutInflater inflater;
    private AccountNumClickListener clickListener;

    public AccountNumAdapter(LayoutInflater pInflater, AccountNumClickListener clickListener) {
        this.inflater = pInflater;
        this.clickListener = clickListener;
    }

    public void setAccountNums(List<EntityAccountNum> pAccountNums) {
        this.accountNums = pAccountNums;
    }

    @Override
    public int getCount() {
        return accountNums.size();
    }

    @Override
    public Object getItem(int i) {
        return getAccountNum(i);
    }

    public EntityAccountNum getAccountNum(int i) {
        return accountNums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setSelectedPosition(int pPosition) {
        this.selectedPosition = pPosition;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AccountNumberHolder holder;
        // A recycled row keeps its holder in the tag, so the findViewById lookups run only when a
        // row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_account_number, null);
            holder = new AccountNumberHolder();
            holder.nameView = (TextView) view.findViewById(R.id.textName);
            holder.deleteView = (ImageView) view.findViewById(R.id.imageClose);
            holder.chooseView = (ImageView) view.findViewById(R.id.imageChoose);

            view.setTag(holder);
        } else {
            holder = (AccountNumberHolder) view.getTag();
        }

        EntityAccountNum num = accountNums.get(i);
        // Both branches set the image because a recycled row may still show the mark of the row it
        // held before.
        if (selectedPosition == i) {
            holder.chooseView.setImageResource(R.drawable.pic_xuanzhong_nor);
        } else {
            holder.chooseView.setImageResource(R.drawable.pic_weixuan_nor);
        }
        holder.nameView.setText(num.accountNum);
        // The position tag is rewritten on each bind because recycled views move between
        // positions. Without it, the shared listener would read a stale index for the row that was
        // tapped.
        holder.deleteView.setOnClickListener(clickListener);
        holder.deleteView.setTag(i);
        return view;
    }

    public class AccountNumberHolder {
        TextView nameView;
        ImageView deleteView;
        ImageView chooseView;
    }

}
