package com.quavidex.api.data.interceptor
