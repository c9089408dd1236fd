// Stands in for the app's own Socket.IO host: the live counter of unread notifications.
// The app connects with `Authorization: JWT <access token>` (its Oauth2Interceptor) and only
// listens for `unread_count` {"data": {"attributes": {"unreadCount": N}}}. The user is the
// token's `user_id`; the backend stand-in (stubs/backend) checks the token and counts the unread
// notifications, which are polled and sent again whenever the count changes.
// Settings: SOCKETIO_PORT, BACKEND_URL, UNREAD_POLL_MS.
'use strict';

const http = require('http');
const { Server } = require('socket.io');

const port = Number(process.env.SOCKETIO_PORT || 3100);
const backend = (process.env.BACKEND_URL || 'http://127.0.0.1:8080').replace(/\/$/, '');
const pollMs = Number(process.env.UNREAD_POLL_MS || 2000);

function userIdOf(token) {
  try {
    return String(JSON.parse(Buffer.from(token.split('.')[1], 'base64').toString()).user_id);
  } catch (e) {
    return null;
  }
}

const httpServer = http.createServer();
// The app's socket.io-client 1.0 speaks Engine.IO 3.
const io = new Server(httpServer, { allowEIO3: true });

io.use(async (socket, next) => {
  const match = /^JWT (\S+)$/.exec(socket.handshake.headers.authorization || '');
  const userId = match && userIdOf(match[1]);
  if (!userId) return next(new Error('not authorized'));
  const query = new URLSearchParams({ user: userId, token: match[1] });
  try {
    const res = await fetch(`${backend}/internal/token-check?${query}`);
    if (res.status !== 200) return next(new Error('not authorized'));
  } catch (e) {
    return next(new Error(`token check failed: ${e.message}`));
  }
  socket.data.userId = userId;
  next();
});

io.on('connection', (socket) => {
  let sent = null;
  const send = async () => {
    try {
      const res = await fetch(`${backend}/internal/unread-count?${new URLSearchParams({ user: socket.data.userId })}`);
      if (res.status !== 200) return;
      const unreadCount = (await res.json()).unreadCount;
      if (unreadCount !== sent) {
        sent = unreadCount;
        socket.emit('unread_count', { data: { attributes: { unreadCount } } });
      }
    } catch (e) {
      console.error(`unread count for ${socket.data.userId}: ${e.message}`);
    }
  };
  send();
  const timer = setInterval(send, pollMs);
  socket.on('disconnect', () => clearInterval(timer));
});

httpServer.listen(port, '127.0.0.1', () => {
  console.log(`Socket.IO stand-in on 127.0.0.1:${port}, backend ${backend}`);
});
