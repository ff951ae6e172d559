package com.elrilio.shared.interfaces
