/*
 * Holds one server's connection and ranking data (host, port, password, load, delay, order, auto
 * flag) and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order. The id field is not written to the parcel, so
 * a copy rebuilt through CREATOR has id 0.
 */
package com.free.vpn.fastvpn.securevpn.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Server implements Parcelable {

    /**
     * Not written by writeToParcel, so it is lost in any parcelled copy.
     */
    public int id;
    public String country;
    public String country_name;
    public String alisa_name;
    public String host;
    public String port;
    public String password;
    public int load;
    public long delay;
    public int order;

    /**
     * Set only by setAuto or by the Parcel constructor; neither field-taking constructor accepts
     * it.
     */
    public boolean isAuto = false;

    public Server(){}

    /**
     * Leaves id at 0 and isAuto false; the port argument comes after delay, not next to host as in
     * the field list.
     */
    public Server(String country, String country_name, String alisa_name, String host, String password, int load, long delay, String port, int order) {
        this.country = country;
        this.country_name = country_name;
        this.alisa_name = alisa_name;
        this.host = host;
        this.password = password;
        this.load = load;
        this.delay = delay;
        this.port = port;
        this.order = order;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added to one method
     * must be added to the other at the same position, or every later value is read from the wrong
     * slot.
     */
    public Server(Parcel in) {
        country = in.readString();
        country_name = in.readString();
        alisa_name = in.readString();
        host = in.readString();
        password = in.readString();
        load = in.readInt();
        delay = in.readLong();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isAuto = in.readByte() != 0;
        port = in.readString();
        order = in.readInt();
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlisa_name() {
        return alisa_name;
    }

    public void setAlisa_name(String alisa_name) {
        this.alisa_name = alisa_name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(country_name);
        dest.writeString(alisa_name);
        dest.writeString(host);
        dest.writeString(password);
        dest.writeInt(load);
        dest.writeLong(delay);
        // The boolean travels as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isAuto ? 1 : 0));
        dest.writeString(port);
        dest.writeInt(order);
    }

    @Override
    public String toString() {
        // Leaves out port and password; a host "h" with delay 120 gives "h:120".
        return host + ":" + delay;
    }
}
