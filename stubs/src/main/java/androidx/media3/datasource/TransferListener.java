// Stand-in for androidx.media3 TransferListener (not served here): told of the transfers of a data source.
package androidx.media3.datasource;

public interface TransferListener {
}
