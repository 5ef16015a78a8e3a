package com.prisalin.android.nav.config
