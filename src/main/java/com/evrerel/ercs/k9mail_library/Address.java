/*
 * Holds one mail address with an optional display name and converts between that and its text
 * form. parse splits a list on commas or semicolons outside quotes and reads each item as either a
 * bare address or a name followed by an address in angle brackets. toString(Address[]) writes the
 * list back, quoting names that contain a separator so that parse reads each as one item again.
 */
package com.evrerel.ercs.k9mail_library;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A mail address with its display name ("name <address>"). */
public class Address implements Serializable {
    private final String mAddress;
    private final String mPersonal;

    public Address(String address, String personal) {
        // A null address becomes "" and both parts are trimmed; an empty display name is stored as
        // null, so toString prints the bare address.
        mAddress = address == null ? "" : address.trim();
        mPersonal = TextUtils.isEmpty(personal) ? null : personal.trim();
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPersonal() {
        return mPersonal;
    }

    /** Addresses in a list separated by "," or ";", each "address" or "name <address>". */
    public static Address[] parse(String list) {
        List<Address> addresses = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            for (String item : list.split("[,;](?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                item = item.trim();
                if (item.isEmpty()) {
                    continue;
                }
                int lt = item.lastIndexOf('<');
                int gt = item.lastIndexOf('>');
                if (lt >= 0 && gt > lt) {
                    addresses.add(new Address(item.substring(lt + 1, gt), item.substring(0, lt).replace("\"", "")));
                } else {
                    addresses.add(new Address(item, null));
                }
            }
        }
        return addresses.toArray(new Address[0]);
    }

    public static String toString(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        if (addresses != null) {
            for (Address address : addresses) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                String personal = address.getPersonal();
                // An unquoted comma or semicolon in a name would split the item when parsed again,
                // so such names are written inside quotes.
                if (personal != null && (personal.indexOf(',') >= 0 || personal.indexOf(';') >= 0)) {
                    sb.append('"').append(personal).append("\" <").append(address.getAddress()).append('>');
                } else {
                    sb.append(address.toString());
                }
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return mPersonal != null ? mPersonal + " <" + mAddress + ">" : mAddress;
    }
}
