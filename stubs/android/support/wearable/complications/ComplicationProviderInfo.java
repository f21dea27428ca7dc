// Stand-in for android.support.wearable.complications.ComplicationProviderInfo of the Wear support
// library (com.google.android.support:wearable), which no registry here serves: who provides a
// watch face's complication.
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {

    public String appName;
    public String providerName;
    public Icon providerIcon;
    public int complicationType;

    public ComplicationProviderInfo(String appName, String providerName, Icon providerIcon, int complicationType) {
        this.appName = appName;
        this.providerName = providerName;
        this.providerIcon = providerIcon;
        this.complicationType = complicationType;
    }

    @Override
    public String toString() {
        return "ComplicationProviderInfo{appName='" + appName + "', providerName='" + providerName
                + "', providerIcon=" + providerIcon + ", complicationType=" + complicationType + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(providerName);
        dest.writeParcelable(providerIcon, flags);
        dest.writeInt(complicationType);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            return new ComplicationProviderInfo(in.readString(), in.readString(),
                    in.readParcelable(Icon.class.getClassLoader(), Icon.class), in.readInt());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
