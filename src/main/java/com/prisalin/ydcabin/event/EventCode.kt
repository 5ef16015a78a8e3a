package com.prisalin.ydcabin.event
