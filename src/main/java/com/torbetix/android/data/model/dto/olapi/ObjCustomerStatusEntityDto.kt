/*
 * Holds a customer's status flags as they arrive in JSON, with one Boolean per key, so that Gson
 * can map a response object straight onto a Kotlin value. It has no logic of its own and only
 * carries the parsed flags to the code that reads or edits them.
 */
package com.torbetix.android.data.model.dto.olapi

import com.google.gson.annotations.SerializedName

data class ObjCustomerStatusEntityDto(
    @SerializedName("booPremium") var booPremium: Boolean,
    @SerializedName("booClubOL") var booClubOL: Boolean,
    @SerializedName("booAbonne") var booAbonne: Boolean,
    @SerializedName("booOLClub") var booOLClub: Boolean,
    @SerializedName("booOLKids") var booOLKids: Boolean,
    @SerializedName("booOptIn1") var booOptIn1: Boolean,
    @SerializedName("booOptIn2") var booOptIn2: Boolean,
    @SerializedName("booOptIn3") var booOptIn3: Boolean,
    @SerializedName("booOptIn4") var booOptIn4: Boolean,
    @SerializedName("booOptIn5") var booOptIn5: Boolean,
    @SerializedName("booOptIn6") var booOptIn6: Boolean,
    @SerializedName("booOptIn7") var booOptIn7: Boolean,
    @SerializedName("booOptIn8") var booOptIn8: Boolean,
    @SerializedName("booOptIn9") var booOptIn9: Boolean,
    @SerializedName("booOptIn10") var booOptIn10: Boolean,
    @SerializedName("booOptIn11") var booOptIn11: Boolean,
    @SerializedName("booOptIn12") var booOptIn12: Boolean,
    @SerializedName("booOptIn13") var booOptIn13: Boolean,
    @SerializedName("booOptIn14") var booOptIn14: Boolean,
    @SerializedName("booOptIn15") var booOptIn15: Boolean,
    @SerializedName("booCGUValidated") var booCGUValidated: Boolean,
    @SerializedName("booSalarie") var booSalarie: Boolean,
    @SerializedName("booCEBilletterie") var booCEBilletterie: Boolean,
    @SerializedName("booSupporterBilletterie") var booSupporterBilletterie: Boolean,
    @SerializedName("booFideliteGratuitDecouverte") var booFideliteGratuitDecouverte: Boolean,
    @SerializedName("booFideliteGratuitRecurent") var booFideliteGratuitRecurent: Boolean,
    @SerializedName("booCERAClassic") var booCERAClassic: Boolean,
    @SerializedName("booCERAPremier") var booCERAPremier: Boolean,
    @SerializedName("booLicencieReseauSport") var booLicencieReseauSport: Boolean
)
