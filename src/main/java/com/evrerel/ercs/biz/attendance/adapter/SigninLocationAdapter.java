/*
 * Lists sign-in locations in a ListView and lets the user edit them in place. Each row shows a
 * name, an address and a radius; its delete icon removes that location, and its distance row opens
 * a single-choice dialog of radii from 50 to 1000 metres. Both edits change the caller's list
 * directly and then call notifyDataSetChanged, which rebinds the rows and their listeners. getView
 * recycles row views and caches their ViewHolder in the view tag.
 */
package com.evrerel.ercs.biz.attendance.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.biz.attendance.R;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.dialog.olddialog.Dialog;
import com.evrerel.ercs.tech.view.dialog.olddialog.DialogFragment;
import com.evrerel.ercs.tech.view.dialog.olddialog.SimpleDialog;

import java.util.List;

public class SigninLocationAdapter extends BaseAdapter {
    private static final String TAG = "SigninLocationAdapter";
    private List<Signin.SigninLocation> list;
    private FragmentActivity mContext;
    /**
     * Choices offered by the distance dialog. Each text is a number followed by one unit
     * character, which the positive action strips off before parsing.
     */
    private static final String[] DISTANCE = {"50米", "100米", "200米", "300米", "400米",
            "500米", "600米", "700米", "800米", "900米", "1000米"};

    public SigninLocationAdapter(FragmentActivity context, List<Signin.SigninLocation> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Signin.SigninLocation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyLogger.getLogger(TAG).d("getView,position:" + position);
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_location_list_attendance, parent, false);
        }

        ViewHolder holder;
        // The holder is built once per inflated view and reused from the tag afterwards.
        if (null == convertView.getTag()) {
            holder = new ViewHolder();
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location_1);//位置
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_signin_set_distance);//有效范围
            holder.tvLocationTitle = (TextView) convertView.findViewById(R.id.tv_set_signin_location_1);//位置的标题
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDetele);
            holder.rlDistance = convertView.findViewById(R.id.rl_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder,position);
        return convertView;
    }

    private void setData(ViewHolder holder, final int postion) {
        final Signin.SigninLocation signinLocation = list.get(postion);
        holder.tvLocation.setText(signinLocation.getAddress());
        holder.tvLocationTitle.setText(signinLocation.getName());
        // The radius fills the format argument of the scope string resource.
        holder.tvDistance.setText(mContext.getString(R.string.scope, signinLocation.getRadius()));

        // Listeners are set on every bind so they capture this row's location and position, not
        // those of the row the recycled view last showed.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to the captured location, rather
                // than removing by index.
                list.remove(signinLocation);
                notifyDataSetChanged();
            }
        });

        holder.rlDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogValidityDistance(postion);

            }
        });
    }


    /**
     * 设置打卡有效距离
     * @param postion  打卡地址的position
     */
    private void showDialogValidityDistance(final int postion) {
        // The location is captured when the dialog opens. The positive action rebuilds from this
        // copy, so the new entry keeps all its other fields.
        final Signin.SigninLocation location = list.get(postion);
        int selectedIndex;
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.AppThemeDialog_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                String value = (String) getSelectedValue();

                // A choice such as "300米" has its last character removed, leaving "300", which is
                // parsed to 300.
                int scope = Integer.parseInt(value.substring(0, value.length() - 1));//获取有效距离范围
                // Replaces the entry at the same position with a copy carrying the new radius; the
                // built message itself is never modified.
                list.set(postion, Signin.SigninLocation.newBuilder(location).setRadius(scope).build());
                notifyDataSetChanged();
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        // Integer division maps the stored radius to a DISTANCE index: 50 gives 0 ("50米"), 300
        // gives 3 ("300米") and 1000 gives 10 ("1000米").
        selectedIndex = location.getRadius() / 100;
        ((SimpleDialog.Builder) builder).items(DISTANCE, selectedIndex)
                .title("打卡有效范围")
                .positiveAction("确定")
                .negativeAction("取消");
        DialogFragment distance_fragment = DialogFragment.newInstance(builder);
        distance_fragment.show(mContext.getSupportFragmentManager(), "");
    }

    class ViewHolder {
        TextView tvLocationTitle, tvLocation, tvDistance;
        ImageView ivDelete;
        View rlDistance;
    }
}
