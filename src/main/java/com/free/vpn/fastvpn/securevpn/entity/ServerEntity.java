/*
 * Room row of table server_3 that is also Parcelable, so one server can be passed between Android
 * components. The Parcel constructor, readFromParcel and writeToParcel all handle the eight fields
 * in one order: id, ip, load, country, port, priority, delay, alias. The three must change
 * together. Reordering one shifts every later value, and mixing an int read with a long write
 * corrupts the rest.
 */
package com.free.vpn.fastvpn.securevpn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "server_3")
public class ServerEntity implements Parcelable {
    /**
     * Reads mirror writeToParcel field by field, using readLong only for delay.
     */
    public ServerEntity(Parcel in) {
        id = in.readInt();
        ip = in.readString();
        load = in.readInt();
        country = in.readString();
        port = in.readInt();
        priority = in.readString();
        delay = in.readLong();
        alias = in.readString();
    }

    /**
     * Android finds this factory through the public static final field named CREATOR when it
     * rebuilds instances or arrays from a Parcel.
     */
    public static final Creator<ServerEntity> CREATOR = new Creator<ServerEntity>() {
        @Override
        public ServerEntity createFromParcel(Parcel in) {
            return new ServerEntity(in);
        }

        @Override
        public ServerEntity[] newArray(int size) {
            return new ServerEntity[size];
        }
    };

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    private String alias;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    private long delay;

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    private String priority;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * The Java default is 0. The column's DEFAULT 8080 comes from the migration's CREATE
     * statement, not from this field.
     */
    private int port;

    public void setId(int id) {
        this.id = id;
    }


    public void setIp(String ip) {
        this.ip = ip;
    }

    private String country;



    public void setCountry(String country) {
        this.country = country;
    }


    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    /**
     * Starting at 0 keeps the value valid for the NOT NULL load column.
     */
    private int load = 0;

    public int getId() {
        return id;
    }

    /**
     * With autoGenerate, an id of 0 at insert lets SQLite assign the next row id. A non-zero id is
     * stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    public String getIp() {
        return ip;
    }

    private String ip;

    public String getCountry() {
        return country;
    }

    /**
     * A no-argument constructor, so an instance can be created empty and its fields filled through
     * the setters.
     */
    public ServerEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(ip);
        dest.writeInt(load);
        dest.writeString(country);
        dest.writeInt(port);
        dest.writeString(priority);
        dest.writeLong(delay);
        dest.writeString(alias);
    }

    /**
     * Refills an existing instance in place, in the same field order as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        id = source.readInt();
        ip = source.readString();
        load = source.readInt();
        country = source.readString();
        port = source.readInt();
        priority = source.readString();
        delay = source.readLong();
        alias = source.readString();
    }
}
