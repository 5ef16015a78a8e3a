package com.prisalin.ydcabin.function.main.fragment
