/*
 * Two account numbers are loaded from greenDAO into one list, which the adapter and its click
 * listener share. The two are linked both ways, and the choose icon of each row is checked by the
 * drawable resource it was made from. Tapping a row's close icon must then remove that number from
 * the adapter and from the database.
 */
package com.pelvirel.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityAccountNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountNumAdapterTest {

    @Test
    public void marksTheChosenNumberApartAndForgetsADeletedOne() {
        for (String number : new String[]{"110101198001010011", "110101198001010022"}) {
            BaseApplication.daoSession.getEntityAccountNumDao().insert(new EntityAccountNum(null, number, "2019-05-01"));
        }
        List<EntityAccountNum> numbers = BaseApplication.daoSession.getEntityAccountNumDao().loadAll();
        AccountNumClickListener listener = new AccountNumClickListener(numbers);
        AccountNumAdapter adapter = new AccountNumAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()), listener);
        // Linked after both exist, since each needs the other; the close tap goes through the
        // listener back to the adapter.
        listener.setAdapter(adapter);
        adapter.setAccountNums(numbers);
        // Position 1 is chosen, so only the second row shows the chosen icon.
        adapter.setSelectedPosition(1);

        View first = adapter.getView(0, null, null);
        View second = adapter.getView(1, null, null);
        assertEquals(R.drawable.pic_weixuan_nor, icon(first));
        assertEquals(R.drawable.pic_xuanzhong_nor, icon(second));

        first.findViewById(R.id.imageClose).performClick();
        assertEquals(1, adapter.getCount());
        // With the first number deleted, the second moves up to position 0.
        assertEquals("110101198001010022", ((TextView) adapter.getView(0, null, null).findViewById(R.id.textName)).getText());
        assertEquals(1, BaseApplication.daoSession.getEntityAccountNumDao().loadAll().size());
    }

    private static int icon(View row) {
        // The shadow reports the resource the drawable came from, so icons are compared by id, not
        // by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.imageChoose)).getDrawable()).getCreatedFromResId();
    }
}
