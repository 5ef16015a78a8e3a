package com.prisalin.android.nav.data

import com.prisalin.android.nav.config.NotProguard

/**
 * {
"realName":// 员工姓名,
"empCode": // 员工工号,
"workingState":// 员工在职状态1.在职 0.离职,
"phoneNo":// 员工手机号,
"cpCode":// 组织机构编码,
"jobCode":// 员工岗位编码
"jobName":// 员工岗位名称
"cpName":// 组织机构名称
"cpType":// 组织机构类型
        }
 */
@NotProguard
data class UserInfo(
    val realName: String?,
    val empCode: String?,
    val workingState: String?,
    val phoneNo: String?,
    val cpCode: String?,
    val jobCode: String?,
    val jobName: String?,
    val cpName: String?,
    val cpType: String?,
)
