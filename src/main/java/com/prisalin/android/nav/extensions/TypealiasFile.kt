package com.prisalin.android.nav.extensions
