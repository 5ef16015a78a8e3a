package com.prisalin.android.nav.http
