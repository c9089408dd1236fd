-- Stands in for the login check of the app's own XMPP server: the app logs in with its user id
-- and its current access token as the password (SASL PLAIN), and Prosody asks the backend
-- stand-in (stubs/backend) whether that token is one it issued to that user.
-- Config: authentication = "backend"; backend_token_check_url = "http://.../internal/token-check"
-- (GET ?user=ID&token=T, 200 = valid, anything else = not authorized).

local http = require "net.http";
local async = require "util.async";
local new_sasl = require "util.sasl".new;

local check_url = assert(module:get_option_string("backend_token_check_url"), "backend_token_check_url is not set");

local provider = {};

function provider.test_password(username, password)
	local url = check_url .. "?user=" .. http.urlencode(username) .. "&token=" .. http.urlencode(password);
	local response, err = async.wait_for(http.request(url));
	if not response then
		module:log("warn", "Token check for %s failed: %s", username, err);
		return nil;
	end
	return response.code == 200 or nil;
end

-- Accounts live in the backend; any user id may be written to and archived for.
function provider.user_exists(username)
	return true;
end

function provider.users()
	return function() return nil; end;
end

function provider.set_password(username, password)
	return nil, "Passwords are the backend's access tokens";
end

function provider.create_user(username, password)
	return nil, "Accounts are made by the backend";
end

function provider.delete_user(username)
	return nil, "Accounts are removed by the backend";
end

function provider.get_sasl_handler()
	return new_sasl(module.host, {
		plain_test = function(sasl, username, password, realm)
			return provider.test_password(username, password), true;
		end;
	});
end

module:provides("auth", provider);
