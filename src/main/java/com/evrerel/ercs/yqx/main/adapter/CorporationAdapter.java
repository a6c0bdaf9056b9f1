/*
 * Binds the account's enterprise list to a RecyclerView. Each row shows the name, plus a marker on
 * the enterprise whose id matches the account's login enterprise. A tap passes that row's
 * Corporation to the listener, if one is set.
 */
package com.evrerel.ercs.yqx.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrerel.ercs.yqx.R;
import com.evrerel.ercs.yqx.main.bean.Corporation;
import com.evrerel.ercs.yqx.main.manager.AccountManager;

import java.util.List;

/** The enterprises of the account, one row each; the one logged in is marked. A tap reports the row's enterprise. */
public class CorporationAdapter extends RecyclerView.Adapter<CorporationAdapter.Holder> {

    public interface OnItemClickListener {
        void itemClick(Corporation corporation);
    }

    /**
     * Held by reference, not copied; changes to the list appear only after the adapter is
     * notified.
     */
    private final List<Corporation> list;
    private final Context context;
    private OnItemClickListener listener;

    public CorporationAdapter(List<Corporation> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_corporation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Corporation corporation = list.get(position);
        // Read again on every bind, so rows bound after a login change show the new marker. If the
        // login id matches nothing in the list, no row is marked.
        Corporation current = AccountManager.getInstance().getAccount().getLoginCorporation();
        holder.name.setText(corporation.getCorp_name());
        holder.current.setVisibility(current != null && current.getCorp_id() == corporation.getCorp_id()
                ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set do nothing.
                if (listener != null) {
                    listener.itemClick(corporation);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView current;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_corp_name);
            current = (TextView) itemView.findViewById(R.id.tv_corp_current);
        }
    }
}
