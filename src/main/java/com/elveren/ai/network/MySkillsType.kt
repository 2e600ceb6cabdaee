/*
 * Subclassed TypeToken that keeps ApiResult<MySkillsData> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.MySkillsData
import com.google.gson.reflect.TypeToken

class MySkillsType : TypeToken<ApiResult<MySkillsData>>()
