package com.commit451.zaltavex.shared
