/*
 * Gson type token for a bare List<Skill> with no ApiResult wrapper.
 */
package com.elveren.ai.network

import com.elveren.ai.model.Skill
import com.google.gson.reflect.TypeToken

class SearchSkillsListType : TypeToken<List<Skill>>()
