/*
 * Part of the backend stand-in (see BackendStandIn): accounts, SMS codes, profile, avatar,
 * password, VIP check and content pages.
 */
package standin

import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse

object Accounts {
    const val REGISTRATION_GIFT = 100

    /**
     * Each page's content is built from its title and key alone, so the app gets a heading and one
     * line rather than any real document text.
     */
    private val contentTitles = mapOf(
        "user_agreement" to "用户协议", "privacy_policy" to "隐私政策",
        "algorithm_notice" to "算法说明", "credits_rules" to "积分规则",
        "member_agreement" to "会员服务协议", "member_rules" to "会员规则",
    )

    fun route(call: Call): MockResponse? = with(call) {
        val state = call.state
        when {
            isAt("POST", "/api/auth/send-code") -> {
                val phone = string("phone").orEmpty()
                if (!phone.matches(Regex("1\\d{10}"))) return error(400, "手机号格式不正确")
                val code = Random.nextInt(100000, 1000000).toString()
                state.sentSms[phone] = code
                // The code is only printed to this process's output and kept in memory, never sent
                // to the phone by SMS; a second request for the same phone replaces the earlier
                // code.
                println("stand-in: SMS to $phone: $code")
                ok()
            }
            isAt("POST", "/api/auth/register") -> {
                val phone = string("phone").orEmpty()
                val password = string("password").orEmpty()
                when {
                    state.sentSms[phone] == null || state.sentSms[phone] != string("code") -> error(400, "验证码错误")
                    password.length < 6 -> error(400, "密码至少6位")
                    state.accounts.containsKey(phone) -> error(400, "该手机号已注册")
                    else -> {
                        state.sentSms.remove(phone)
                        val account = Account(state.nextId(), phone, password)
                        account.addCredits("gift", REGISTRATION_GIFT, "注册赠送")
                        state.accounts[phone] = account
                        ok(mapOf("token" to state.issueToken(account), "user" to account.view()))
                    }
                }
            }
            isAt("POST", "/api/auth/login") -> {
                val account = state.accounts[string("phone").orEmpty()]
                val sms = string("type") == "sms"
                when {
                    account == null -> error(400, "账号不存在")
                    sms && (state.sentSms[account.phone] == null || state.sentSms[account.phone] != string("code")) -> error(400, "验证码错误")
                    !sms && account.password != string("password") -> error(400, "密码错误")
                    else -> {
                        if (sms) state.sentSms.remove(account.phone)
                        ok(mapOf("token" to state.issueToken(account), "user" to account.view()))
                    }
                }
            }
            path.startsWith("/api/content/") -> {
                val key = segments.last()
                val title = contentTitles[key] ?: return fail("内容不存在", 404)
                ok(mapOf("key" to key, "title" to title, "content" to "<h3>$title</h3><p>$title（$key）</p>"))
            }
            path.startsWith("/api/auth/") -> authenticated(call)
            else -> null
        }
    }

    private fun authenticated(call: Call): MockResponse? = with(call) {
        val account = account ?: return error(401, "未登录")
        when {
            isAt("GET", "/api/auth/me") -> ok(account.view())
            // Only HTTP 200 means VIP to the app.
            isAt("GET", "/api/auth/check-vip") ->
                if (account.isVip) ok(mapOf("is_vip" to true)) else error(403, "非会员")
            isAt("PUT", "/api/auth/profile") -> {
                val nickname = string("nickname").orEmpty().trim()
                if (nickname.isEmpty()) return fail("昵称不能为空")
                account.nickname = nickname
                ok()
            }
            isAt("POST", "/api/auth/change-password") -> when {
                string("old_password") != account.password -> fail("原密码错误")
                string("new_password").orEmpty().length < 6 -> fail("新密码至少6位")
                else -> {
                    account.password = string("new_password")!!
                    ok()
                }
            }
            isAt("POST", "/api/auth/avatar") -> {
                val url = Uploads.store(call, "avatar") ?: return fail("没有文件")
                account.avatar = url
                ok(mapOf("url" to url))
            }
            else -> null
        }
    }
}
