/*
 * Lists a product's protocols and marks each one agreed or not. The marks come from a parallel
 * list of flags that the caller sets and then refreshes.
 */
package com.pelvirel.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ListView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityProtocol;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.List;

/**
 * The protocols of a product, each with whether the user has agreed to it.
 */
public class ProtocolAdapter extends MAdapter<EntityProtocol> {
    private List<Boolean> protocolAgreed;

    public ProtocolAdapter(ListView listView, List<EntityProtocol> protocols, int layoutId) {
        super(listView, protocols, layoutId);
    }

    /** The agreed flags, index for index with the protocols; shown after refresh. */
    public void setProtocolAgreed(List<Boolean> protocolAgreed) {
        this.protocolAgreed = protocolAgreed;
    }

    @Override
    public void convert(AdapterHolder holder, EntityProtocol item, boolean selected, int position) {
        // A missing flag list, or a position past its end, counts as not agreed. For example, with
        // 3 protocols and flags [true], rows 2 and 3 show 未同意.
        boolean agreed = protocolAgreed != null && position < protocolAgreed.size() && protocolAgreed.get(position);
        holder.setText(R.id.textProtocolName, "《" + item.name + "》");
        holder.setText(R.id.textAgreeState, agreed ? "已同意" : "未同意");
        // The text colour and the tick image both follow the same flag, so the row stays
        // consistent.
        holder.setTextColor(R.id.textAgreeState, ContextCompat.getColor(mView.getContext(),
                agreed ? R.color.green : R.color.text_color));
        holder.setImageResource(R.id.imageAgree, agreed ? R.drawable.pic_xuanzhong_nor : R.drawable.pic_weixuan_nor);
    }
}
