package com.solneno.base
