/*
 * Enumerates network link kinds, each paired with an integer code.
 */
package com.torbetix.android.domain.repository

enum class ConnectionType(type: Int) {
    Unknown(0),
    Cellular3G(1),
    CellularLte(2),
    Wifi(3),
    Lan(4);
}
