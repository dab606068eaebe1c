package com.torbetix.android.data.model.dto.olapi

import com.google.gson.annotations.SerializedName

/**
 * Connected customer entity of the OLAPI.
 */
data class ConnectedCustomerDto(
    @SerializedName("intId") var intId: Int,
    @SerializedName("strFirstName") var strFirstName: String,
    @SerializedName("strLastName") var strLastName: String,
    @SerializedName("datBirthDate") var datBirthDate: String,
    @SerializedName("strBirthDepartmentCode") var strBirthDepartmentCode: String,
    @SerializedName("strBirthDepartmentLabel") var strBirthDepartmentLabel: String,
    @SerializedName("strAdress1") var strAdress1: String,
    @SerializedName("strAdress2") var strAdress2: String,
    @SerializedName("strAdress3") var strAdress3: String,
    @SerializedName("strEmail") var strEmail: String,
    @SerializedName("strFamilyStatus") var strFamilyStatus: String,
    @SerializedName("strCivility") var strCivility: String,
    @SerializedName("strPostCode") var strPostCode: String,
    @SerializedName("strCityLabel") var strCityLabel: String,
    @SerializedName("intCityCode") var intCityCode: Int,
    @SerializedName("strCountryLabel") var strCountryLabel: String,
    @SerializedName("strCountryCode") var strCountryCode: String,
    @SerializedName("strFirstPhone") var strFirstPhone: String,
    @SerializedName("strSecondPhone") var strSecondPhone: String,
    @SerializedName("strThirdPhone") var strThirdPhone: String,
    @SerializedName("strCSPLabel") var strCSPLabel: String,
    @SerializedName("intCSPCode") var intCSPCode: Int,
    @SerializedName("datCreationDate") var datCreationDate: String,
    @SerializedName("datModificationDate") var datModificationDate: String,
    @SerializedName("boolIsCompany") var boolIsCompany: Boolean,
    @SerializedName("strCompanyName") var strCompanyName: String,
    @SerializedName("datActivityDate") var datActivityDate: String,
    @SerializedName("datBusinessActivityDate") var datBusinessActivityDate: String,
    @SerializedName("intArchiveStatus") var intArchiveStatus: Int
)
