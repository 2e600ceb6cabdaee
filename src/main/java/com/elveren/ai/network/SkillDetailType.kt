/*
 * Subclassed TypeToken that keeps ApiResult<Skill> generic information for Gson.
 */
package com.elveren.ai.network

import com.elveren.ai.model.Skill
import com.google.gson.reflect.TypeToken

class SkillDetailType : TypeToken<ApiResult<Skill>>()
